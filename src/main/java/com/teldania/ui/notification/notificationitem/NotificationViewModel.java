/*
 * Holds one notification's display values for data binding and forwards the user's actions. The
 * date is formatted once in the constructor; the getters return the stored values. onPressed posts
 * a browser event when the deep link contains "http", otherwise a store event, keyed by the vendor
 * id parsed as a long. onShow and onDeleteOnGesture pass the id to the interactor. equals and
 * hashCode use only id and body, so a change in shown state alone does not make two items unequal.
 */
package com.teldania.ui.notification.notificationitem;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.teldania.events.EventBus;
import com.teldania.events.OpenBrowserEvent;
import com.teldania.events.OpenStoreEvent;
import com.teldania.firebase.notification.NotificationInteractor;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NotificationViewModel extends BaseObservable {
  private final long id;
  private String date;
  private String title;
  private String body;
  private String logo;
  private String background;
  private String vendorId;
  private String deepLinkUrl;
  private final NotificationInteractor interactor;
  private boolean isShown;

  public NotificationViewModel(long id, Date date, String title, String body, String logo,
      String background, String vendorId, String deepLinkUrl, boolean isShown,
      NotificationInteractor interactor) {
    // The pattern gives a two-digit month, a two-digit day and a four-digit year, in the default
    // time zone.
    this.date = new SimpleDateFormat("MM/dd/yyyy").format(date);
    this.title = title;
    this.body = body;
    this.logo = logo;
    this.background = background;
    this.vendorId = vendorId;
    this.deepLinkUrl = deepLinkUrl;
    this.interactor = interactor;
    this.isShown = isShown;
    this.id = id;
  }

  public void onDeleteOnGesture() {
    interactor.deleteNotification(id);
  }

  @Bindable
  public String getDate() {
    return date;
  }

  @Bindable
  public String getLogo() {
    return logo;
  }

  @Bindable
  public String getBackground() {
    return background;
  }

  @Bindable
  public boolean getIsShown() {
    return isShown;
  }

  @Bindable
  public String getTitle() {
    return title;
  }

  @Bindable
  public String getBody() {
    return body;
  }

  /**
   * Unlike the dialog, these events carry no notification id.
   */
  public void onPressed() {
    try {
      // A vendor id that is not a long prints the exception and posts nothing.
      Long vendorId = Long.parseLong(this.vendorId);
      if (deepLinkUrl != null && deepLinkUrl.contains("http")) {
        EventBus.post(new OpenBrowserEvent(vendorId, deepLinkUrl));
      } else {
        EventBus.post(new OpenStoreEvent(vendorId));
      }
    } catch (NumberFormatException e) {
      e.printStackTrace();
    }
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    NotificationViewModel that = (NotificationViewModel) o;

    // Equal when ids and bodies (both null or equal) match. Title, date and isShown are ignored.
    return id == that.id && (body != null ? body.equals(that.body) : that.body == null);
  }

  @Override
  public int hashCode() {
    // Combines the same two fields as equals, so equal items hash alike; a null body contributes
    // 0.
    return 31 * Long.hashCode(id) + (body != null ? body.hashCode() : 0);
  }

  public void onShow() {
    interactor.markNotificationAsShown(id);
  }
}
