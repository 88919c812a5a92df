/*
 * Plain entity marking one notification as shown; its single field, the notification id, is also
 * the table's primary key.
 */
package com.teldania.model.cache.greendao.notification;

public class ShownNotification {
    private Long notificationId;

    public ShownNotification(Long notificationId) {
        this.notificationId = notificationId;
    }

    public ShownNotification() {
    }

    public Long getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(Long notificationId) {
        this.notificationId = notificationId;
    }
}
