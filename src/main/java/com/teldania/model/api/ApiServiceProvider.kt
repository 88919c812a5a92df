package com.teldania.model.api

import com.teldania.model.api.apimethod.fcm.FcmRequest
import com.teldania.model.api.apimethod.fcm.RegistrationResponse

import rx.Observable

/**
 * Api for registration token and merchants update
 */
object ApiServiceProvider {

    /**
     * Api for registration token
     *
     * @return result of registration
     */
    fun sendFcmToken(token: String): Observable<RegistrationResponse> {
        // The token given here is sent as the Firebase header instead of the one stored in
        // DeviceToken.
        return ServiceGenerator.createService(FcmRequest::class.java, token).sendToken()
    }

    /**
     * Api for updating merchants
     * @return result
     */
    fun updateMerchants(): Observable<String> {
        // This uses the separate merchant service, which sends only Content-Type and returns the
        // raw body as a String.
        return ServiceGenerator.createServiceUpdateMerchant().merchants
    }

}
