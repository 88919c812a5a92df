/*
 * Request to open the deals browser. The two-argument constructor leaves notificationId null, and
 * AppEventHandler then omits that extra.
 */
package com.teldania.events;

public class OpenBrowserEvent {
    /**
     * Boxed, but AppEventHandler unboxes it, so it must not be null there.
     */
    private final Long vendorId;
    private final String affiliateUrl;
    private Long notificationId;

    public OpenBrowserEvent(Long vendorId, String affiliateUrl, long notificationId) {
        this.vendorId = vendorId;
        this.affiliateUrl = affiliateUrl;
        this.notificationId = notificationId;
    }

    public OpenBrowserEvent(Long vendorId, String affiliateUrl) {
        this.vendorId = vendorId;
        this.affiliateUrl = affiliateUrl;

    }

    public Long getVendorId() {
        return vendorId;
    }

    public String getAffiliateUrl() {
        return affiliateUrl;
    }

    public Long getNotificationId() {
        return notificationId;
    }
}
