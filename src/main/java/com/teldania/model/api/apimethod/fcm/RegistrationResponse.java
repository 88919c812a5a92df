package com.teldania.model.api.apimethod.fcm;

/**
 * Answer of PUT /gcm/, e.g. {"status": 1}.
 */
public class RegistrationResponse {

    private int status;

    public int getStatus() {
        return status;
    }
}
