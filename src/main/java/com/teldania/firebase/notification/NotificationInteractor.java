/*
 * Singleton facade over two storages: one holds notifications and the other holds "shown" marks
 * keyed by notification id. Its observables join the two into a raw list, a list pair or a count
 * of notifications without a mark. Its writes add notifications, mark them shown and delete both
 * records together. Only getNotificationObservable moves the subscription onto the io scheduler;
 * the others just deliver results on the main thread.
 */
package com.teldania.firebase.notification;

import androidx.core.util.Pair;

import com.teldania.model.cache.greendao.notification.Notification;
import com.teldania.model.cache.greendao.notification.NotificationStorage;
import com.teldania.model.cache.greendao.notification.ShownNotification;
import com.teldania.model.cache.greendao.notification.ShownNotificationStorage;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NotificationInteractor {

    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static NotificationInteractor ourInstance = new NotificationInteractor();

    public static NotificationInteractor getInstance() {
        return ourInstance;
    }

    public Observable<List<Notification>> getNotificationObservable() {
        return NotificationStorage
                .getInstance()
                .getNotificationObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Pair<List<Notification>, List<ShownNotification>>> getNotificationAndStatusObservable() {
        Observable<List<Notification>> notificationsObservable = NotificationStorage
                .getInstance()
                .getNotificationObservable();

        Observable<List<ShownNotification>> statusObservable = ShownNotificationStorage
                .getInstance()
                .getShownNotificationObservable();

        // combineLatest emits nothing until both storages have emitted once, then re-emits the
        // latest pair whenever either one changes.
        Observable<Pair<List<Notification>, List<ShownNotification>>> combineObservable = Observable.combineLatest(
                notificationsObservable,
                statusObservable,
                Pair::create
        );


        return combineObservable.observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Counts notifications that have no shown mark. For example, notification ids [1, 2, 3] with
     * shown ids {2} leave 1 and 3, so the count is 2.
     */
    public Observable<Integer> getNotShownNotificationCountObservable() {
        Observable<List<Long>> notificationIdsObservable = NotificationStorage
                .getInstance()
                .getNotificationObservable()
                .map(list -> {
                    List<Long> listIds = new LinkedList<>();
                    for (Notification notification : list) {
                        listIds.add(notification.getId());
                    }
                    return listIds;
                });

        Observable<Set<Long>> showIdsObservable = ShownNotificationStorage
                .getInstance()
                .getShownNotificationObservable()
                .map(list -> {
                    // A set makes duplicate marks for the same id count once and gives
                    // constant-time lookups in the loop below.
                    Set<Long> setIds = new HashSet<>();

                    for (ShownNotification shownNotification : list) {
                        setIds.add(shownNotification.getNotificationId());
                    }
                    return setIds;
                });

        return Observable.combineLatest(
                notificationIdsObservable,
                showIdsObservable,
                (List<Long> notificationIds, Set<Long> showedNotificationIds) -> {
                    // With no marks at all, every notification is unshown, so the list size is
                    // returned without scanning.
                    if (showedNotificationIds.isEmpty()) {
                        return notificationIds.size();
                    } else {
                        int result = 0;
                        for (Long notId : notificationIds) {
                            if (!showedNotificationIds.contains(notId)) {
                                result++;
                            }
                        }
                        return result;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());


    }

    public void markNotificationAsShown(long notificationId) {
        ShownNotificationStorage
                .getInstance()
                .addShowMarkForNotification(notificationId);
    }

    /**
     * Deletes the shown mark along with the notification, so no orphaned mark remains for that id.
     */
    public void deleteNotification(long notificationId) {
        NotificationStorage
                .getInstance()
                .deleteNotification(notificationId);
        ShownNotificationStorage
                .getInstance()
                .deleteShownMarkForNotification(notificationId);
    }

    public long addNewNotification(String body, String title, String icon, String vendorId, String deepLinkUrl, String backgroundUrl, boolean showInApp) {
        long newId = NotificationStorage
                .getInstance()
                .addNewNotificationAndGetId(body, title, icon, vendorId, deepLinkUrl, backgroundUrl);
        // When showInApp is true, the new notification is marked at once and never adds to the
        // not-shown count; MessagingService passes false.
        if (showInApp) {
            markNotificationAsShown(newId);
        }
        return newId;
    }
}
