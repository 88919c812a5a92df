/*
 * Turns the interactor's stream of notifications, paired with their shown records, into a list of
 * item view models. The list is published through a BehaviorSubject that starts with an empty
 * list. Alongside it, notificationIds holds the ids in the same order as the last built list, so
 * screen positions can be mapped back to ids for marking shown or deleting. destroy ends the
 * upstream subscription.
 */
package com.teldania.ui.notification;

import androidx.databinding.BaseObservable;

import com.teldania.firebase.notification.NotificationInteractor;
import com.teldania.model.cache.greendao.notification.Notification;
import com.teldania.model.cache.greendao.notification.ShownNotification;
import com.teldania.ui.notification.notificationitem.NotificationViewModel;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import rx.Subscription;
import rx.subjects.BehaviorSubject;

class ViewModel extends BaseObservable {

  final BehaviorSubject<List<NotificationViewModel>> notificationViewModels =
      BehaviorSubject.create(Collections.emptyList());
  private final Subscription subscription;
  private final NotificationInteractor interactor;
  private List<Long> notificationIds = new LinkedList<>();

  void onShowNotification(int i) {
    // Positions past the end are ignored. For example, with 3 ids, i = 3 returns without calling
    // the interactor.
    if (i > notificationIds.size() - 1) {
      return;
    }
    interactor.markNotificationAsShown(notificationIds.get(i));
  }

  public void onRemoveItem(int position) {
    // No range check here; the position comes from the swipe callback on a displayed row.
    interactor.deleteNotification(notificationIds.get(position));
  }

  ViewModel(NotificationInteractor interactor) {

    // The lambdas use the constructor parameter, because the interactor field is assigned only
    // after subscribing.
    subscription = interactor.getNotificationAndStatusObservable()
        .doOnNext(pair -> notificationIds.clear())
        .map(pair -> {
          List<NotificationViewModel> notificationViewModels = new LinkedList<>();
          List<ShownNotification> shownNotifications = pair.second;
          for (Notification notification : pair.first) {
            notificationIds.add(notification.getId());
            boolean isShown = false;
            // A notification counts as shown if any shown record carries its id. The work is
            // notifications times shown records per emission.
            for (ShownNotification shownNotification : shownNotifications) {
              if (shownNotification.getNotificationId().equals(notification.getId())) {
                isShown = true;
                break;
              }
            }
            notificationViewModels.add(new NotificationViewModel(notification.getId(),
                notification.getDate(), notification.getTitle(), notification.getBody(),
                notification.getIcon(), notification.getBackgroundUrl(), notification.getVendorId(),
                notification.getDeepLinkUrl(), isShown, interactor));
          }
          return notificationViewModels;
        })
        .subscribe(viewModels -> notificationViewModels.onNext(viewModels));

    this.interactor = interactor;
  }

  public void destroy() {
    subscription.unsubscribe();
  }
}
