package com.teldania.model.api.apimethod.fcm;

import retrofit2.http.PUT;

import rx.Observable;

/**
 * The PUT sends no body or parameters; the path is relative to the base URL.
 */
public interface FcmRequest {

    /***
     * Send the push token.
     * API request - PUT /gcm/
     *
     * @return registration response
     */
    @PUT("gcm/")
    Observable<RegistrationResponse> sendToken();
}
