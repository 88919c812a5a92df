package com.teldania.gcm;

import android.app.IntentService;
import android.content.Intent;

import com.teldania.rest.request.FcmRequest;
import com.google.firebase.iid.FirebaseInstanceId;

/**
 * Sends the current push token to the server when the InstanceID token changes.
 */
public class RegistrationGcmServices extends IntentService {

    public RegistrationGcmServices() {
        super("RegistrationGcmServices");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String token = FirebaseInstanceId.getInstance().getToken();
        if (token != null && !token.isEmpty()) {
            new FcmRequest(this).sendToken(token);
        }
    }
}
