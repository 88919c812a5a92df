/*
 * Keeps a process-wide singleton store of notifications in the greenDAO table and publishes the
 * full list whenever it changes. Each write goes through the DAO and then pushes a tick into a
 * shared BehaviorSubject; observers map each tick to a fresh query, so they see the current list
 * on subscribe and after every add or delete made through this class.
 */
package com.teldania.model.cache.greendao.notification;

import com.teldania.App;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public class NotificationStorage {

    private static final NotificationStorage instance = new NotificationStorage();

    /**
     * Seeded with null so each new subscriber gets one emission at once, and with it the current
     * list.
     */
    private static final BehaviorSubject<Void> dataChangesEvent = BehaviorSubject.create((Void) null);

    private NotificationStorage() {}

    public static NotificationStorage getInstance() {
        return instance;
    }

    /**
     * The query runs inside map on whichever thread emits, so the caller of add or delete also
     * performs the read for every observer.
     */
    public Observable<List<Notification>> getNotificationObservable() {
        return dataChangesEvent.map(v -> fetchNotifications());
    }

    public void deleteNotification(long id) {
        getNotificationDao().deleteByKey(id);
        dataChangesEvent.onNext(null);
    }

    public long addNewNotificationAndGetId(String body,
                                           String title,
                                           String icon,
                                           String vendorId,
                                           String deepLinkUrl,
                                           String backgroundUrl
                                           ) {
        Date currentTime = GregorianCalendar.getInstance().getTime();
        // The null id lets greenDAO and SQLite assign the row id, which insert returns to the
        // caller.
        Notification notification = new Notification(null, currentTime, body, title, icon, vendorId, deepLinkUrl, backgroundUrl);
        long insert = getNotificationDao().insert(notification);
        dataChangesEvent.onNext(null);
        return insert;
    }

    /**
     * Highest id first; the list is read in full on every tick.
     */
    private List<Notification> fetchNotifications() {
        return getNotificationDao().queryBuilder()
                .orderDesc(NotificationDao.Properties.Id)
                .list();
    }

    private NotificationDao getNotificationDao() {
        return App.application.getDaoSession().getNotificationDao();
    }

}
