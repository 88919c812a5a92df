/*
 * A plain data record for one stored push notification. The full constructor sets all eight fields
 * at once, and the no-argument constructor plus setters fill them one at a time; getters return
 * the stored references as they are.
 */
package com.teldania.model.cache.greendao.notification;

import java.util.Date;

/**
 * A received push notification as stored; the id is the table key.
 */
public class Notification {
    /**
     * A boxed Long, so it can stay null until the row has a key.
     */
    private Long id;
    /**
     * getDate and setDate pass the same Date object in and out, so changing it afterwards changes
     * this record.
     */
    private Date date;
    private String body;
    private String title;
    private String icon;
    private String vendorId;
    private String deepLinkUrl;
    private String backgroundUrl;

    /**
     * Six of the parameters are Strings, so passing title before body, for example, compiles
     * without warning and stores each value in the other's field.
     */
    public Notification(Long id, Date date, String body, String title, String icon, String vendorId,
                        String deepLinkUrl, String backgroundUrl) {
        this.id = id;
        this.date = date;
        this.body = body;
        this.title = title;
        this.icon = icon;
        this.vendorId = vendorId;
        this.deepLinkUrl = deepLinkUrl;
        this.backgroundUrl = backgroundUrl;
    }

    public Notification() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getVendorId() {
        return vendorId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public String getDeepLinkUrl() {
        return deepLinkUrl;
    }

    public void setDeepLinkUrl(String deepLinkUrl) {
        this.deepLinkUrl = deepLinkUrl;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }
}
