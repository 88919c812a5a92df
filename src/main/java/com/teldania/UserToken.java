/*
 * Holds the signed-in user's token in an RxJava BehaviorSubject, so readers get the latest value
 * and subscribers get every change. init seeds the subject from storage and then persists each new
 * value.
 */
package com.teldania;

import com.teldania.firebase.notification.DeviceToken;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public class UserToken {
    public static final String UNAUTHORIZED_FLAG = "unauthorized";

    private static volatile BehaviorSubject<String> observableToken;

    public static void init() {
        String token = Utils.retrieveUserToken(App.application);
        // An empty stored token is not pushed, so getToken keeps returning UNAUTHORIZED_FLAG until
        // setToken is called.
        if (!token.isEmpty()) {
            setToken(token);
        }

        // A BehaviorSubject replays its latest value, so a token seeded above reaches this
        // subscriber at once. Every value is then saved and the device token is registered again.
        getObservableToken().subscribe(
                s -> {
                    Utils.saveUserToken(App.application, s);
                    DeviceToken.registerToken(DeviceToken.getToken());
                }
        );
    }

    public static String getToken() {
        return getBehaviorSubjectToken().hasValue() ? getBehaviorSubjectToken().getValue() : UNAUTHORIZED_FLAG;
    }

    public static void setToken(String token) {
        getBehaviorSubjectToken().onNext(token);
    }

    public static Observable<String> getObservableToken() {
        return getBehaviorSubjectToken();
    }

    // creates the subject lazily on first access
    private static BehaviorSubject<String> getBehaviorSubjectToken() {
        if (observableToken == null) {
            observableToken = BehaviorSubject.create();
        }
        return observableToken;
    }
}
