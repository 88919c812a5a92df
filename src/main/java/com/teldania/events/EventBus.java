package com.teldania.events;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * App-wide event bus: whatever is posted reaches the subscribers of its class that are
 * subscribed at that moment, on the posting thread.
 */
public class EventBus {

    private static final Subject<Object, Object> bus =
            new SerializedSubject<>(PublishSubject.create());

    private EventBus() {}

    public static <T> Observable<T> observe(Class<T> eventClass) {
        return bus.ofType(eventClass);
    }

    public static void post(Object event) {
        bus.onNext(event);
    }
}
