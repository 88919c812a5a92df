/*
 * Immutable carrier of an update message body and a boxed forced flag, which can be null, for
 * CheckAppVersionDialog.
 */
package com.teldania.events;

public class CheckAppVersionDialogEvent {

    private final String body;
    private final Boolean isForced;

    public CheckAppVersionDialogEvent(String body, Boolean isForced) {
        this.body = body;
        this.isForced = isForced;
    }

    public String getBody() {
        return body;
    }

    public Boolean isForced() {
        return isForced;
    }
}
