/*
 * Immutable data for the in-app notification dialog, built by MessagingService from a received
 * message. When the message came as a notification payload, icon, background, vendor id and
 * affiliate URL are null. The id is the one returned when the notification was stored.
 */
package com.teldania.events;

public class NotificationDialogEvent {
    private final String body;
    private final String icon;
    private final String background;
    private final String vendorId;
    private final String affiliateUrl;
    /**
     * Primitive long, so an id is always present, unlike the nullable Long in OpenBrowserEvent.
     */
    private final long notificationId;


    public NotificationDialogEvent(String body, String icon, String background, String vendorId, String affiliateUrl, long notificationId) {
        this.body = body;
        this.icon = icon;
        this.background = background;
        this.vendorId = vendorId;
        this.affiliateUrl = affiliateUrl;
        this.notificationId = notificationId;
    }

    public String getBody() {
        return body;
    }

    public String getIcon() {
        return icon;
    }

    public String getBackground() {
        return background;
    }

    public String getVendorId() {
        return vendorId;
    }

    public String getAffiliateUrl() {
        return affiliateUrl;
    }

    public long getNotificationId() {
        return notificationId;
    }
}
