/*
 * Request to open the store screen. notificationId stays null when the single-argument constructor
 * is used.
 */
package com.teldania.events;

public class OpenStoreEvent {
    private final Long vendorId;
    private Long notificationId;

    public OpenStoreEvent(Long vendorId, Long notificationId) {
        this.vendorId = vendorId;
        this.notificationId = notificationId;
    }

    public OpenStoreEvent(Long vendorId) {
        this.vendorId = vendorId;
    }

    public Long getVendorId() {
        return vendorId;
    }

    public Long getNotificationId() {
        return notificationId;
    }
}
