/*
 * Carries a vendor id and affiliate URL in public mutable fields with no accessors.
 */
package com.teldania.events;

public class OpenByNotificationEvent {
    public Long vendorId;
    public String affiliateUrl;

    public OpenByNotificationEvent(Long vendorId, String affiliateUrl) {
        this.vendorId = vendorId;
        this.affiliateUrl = affiliateUrl;
    }
}
