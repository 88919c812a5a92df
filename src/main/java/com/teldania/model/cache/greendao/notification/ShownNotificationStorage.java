/*
 * Records which notifications have been shown, one row per notification id, as a process-wide
 * singleton over the greenDAO table. Adding and removing a mark first query for the id, write only
 * when something changes and then push a tick into a shared BehaviorSubject; observers map each
 * tick to a fresh read of every mark. Only the add and delete methods here emit ticks.
 */
package com.teldania.model.cache.greendao.notification;

import com.teldania.App;

import java.util.List;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public class ShownNotificationStorage {

    private static final ShownNotificationStorage instance = new ShownNotificationStorage();

    private static final BehaviorSubject<Void> dataChangesEvent = BehaviorSubject.create((Void) null);

    private ShownNotificationStorage() {}

    public static ShownNotificationStorage getInstance() {
        return instance;
    }

    public void addShowMarkForNotification(long notificationId) {
        ShownNotificationDao shownNotificationDao = getShownNotificationDao();
        // Skipping a known id avoids a primary-key clash on insert and a needless emission to
        // observers.
        if(recordAlreadyExists(notificationId, shownNotificationDao)) {
            return;
        }
        shownNotificationDao.insert(new ShownNotification(notificationId));
        dataChangesEvent.onNext(null);
    }

    public void deleteShownMarkForNotification(long notificationId) {
        ShownNotificationDao shownNotificationDao = getShownNotificationDao();
        List<ShownNotification> shownNotifications = shownNotificationDao.queryBuilder()
                .where(ShownNotificationDao.Properties.NotificationId.eq(notificationId)).list();
        // No match means nothing changes and nothing is emitted; since the id is the primary key
        // at most one row matches, so deleting the first is enough.
        if(shownNotifications.isEmpty()) {
            return;
        }
        shownNotificationDao.delete(shownNotifications.get(0));
        dataChangesEvent.onNext(null);
    }

    /**
     * limit(1) because only existence matters, not the row itself.
     */
    private boolean recordAlreadyExists(long notificationId, ShownNotificationDao shownNotificationDao) {
        List<ShownNotification> shownNotifications = shownNotificationDao.queryBuilder()
                .where(ShownNotificationDao.Properties.NotificationId.eq(notificationId))
                .limit(1)
                .list();
        return !shownNotifications.isEmpty();
    }

    public Observable<List<ShownNotification>> getShownNotificationObservable() {
        // The seeded subject gives a subscriber the current set at once; each later tick re-reads
        // the whole table.
        return dataChangesEvent.map(v -> fetchShownNotifications());
    }

    private List<ShownNotification> fetchShownNotifications() {
        List<ShownNotification> notifications = getShownNotificationDao().queryBuilder().list();
        return notifications;
    }

    private ShownNotificationDao getShownNotificationDao() {
        return App.application.getDaoSession().getShownNotificationDao();
    }

}
