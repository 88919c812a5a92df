package com.teldania.events;

/**
 * Public mutable fields with no getters. Both fields may be null.
 */
public class OpenByNotificationEvent {
    public Long vendorId;
    public String affilateUrl;

    public OpenByNotificationEvent(Long vendorId, String affilateUrl) {
        this.vendorId = vendorId;
        this.affilateUrl = affilateUrl;
    }
}
