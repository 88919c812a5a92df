package com.teldania.gcm;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

/**
 * Restarts push registration when the InstanceID token changes.
 */
public class IgicInstanceIDListenerService extends InstanceIDListenerService {

    /**
     * Called if InstanceID token is updated.
     */
    @Override
    public void onTokenRefresh() {
        // Registration runs in RegistrationGcmServices; this only starts it, passing no extras.
        Intent intent = new Intent(this, RegistrationGcmServices.class);
        startService(intent);
    }
}
