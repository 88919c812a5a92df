/*
 * Keeps the FCM device token in a lazily created BehaviorSubject and pushes every token value to
 * storage and the backend. init seeds the subject with the saved token and then subscribes.
 * Because a BehaviorSubject replays its latest value to new subscribers, the saved token is
 * re-saved and re-registered at startup, and later values from setToken, such as those from
 * MessagingService.onNewToken, follow the same path. Calling init more than once adds another
 * subscriber and so registers each token again.
 */
package com.teldania.firebase.notification;

import com.teldania.App;
import com.teldania.UserToken;
import com.teldania.Utils;
import com.teldania.model.api.ApiServiceProvider;
import com.teldania.model.api.apimethod.fcm.RegistrationResponse;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

public class DeviceToken {
    private static volatile BehaviorSubject<String> observableToken;

    public static void init() {
        String token = Utils.retrieveFcmToken(App.application);
        // An empty saved token is not pushed, so the subject stays without a value and getToken
        // returns null until a real token arrives.
        if (!token.isEmpty()) {
            setToken(token);
        }
        getObservableToken()
                .subscribe(newToken -> {
                    Utils.saveFcmToken(App.application, newToken);
                    registerToken(newToken);
                });

    }

    /**
     * Sends the token to the backend only when it is non-null and the user token is not the
     * "unauthorized" marker; otherwise nothing is sent.
     */
    public static void registerToken(String token) {
        if (token == null) {
            return;
        }
        String userToken = UserToken.getToken();
        if (userToken.equals("unauthorized")) {
            return;
        }
        ApiServiceProvider.INSTANCE
                .sendFcmToken(token)
                .onErrorResumeNext(error -> {
                    return Observable.empty();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((RegistrationResponse registrationResponse) -> {
                    if (registrationResponse != null) {
                        int status = registrationResponse.getStatus();
                    }
                });
    }

    public static String getToken() {
        // Returns null until the first token has been pushed, instead of blocking or throwing.
        return getBehaviorSubjectToken().hasValue() ? getBehaviorSubjectToken().getValue() : null;
    }

    public static void setToken(String token) {
        getBehaviorSubjectToken().onNext(token);
    }

    public static Observable<String> getObservableToken() {
        return getBehaviorSubjectToken();
    }

    /**
     * Created on first access by any accessor, so setToken may run before init.
     */
    private static BehaviorSubject<String> getBehaviorSubjectToken() {
        if (observableToken == null) {
            observableToken = BehaviorSubject.create();
        }
        return observableToken;
    }
}
