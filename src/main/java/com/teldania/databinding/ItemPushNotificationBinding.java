/*
 * Declares the typed binding for the item_push_notification layout, holding the card, title and
 * body views plus a bindable NotificationViewModel. Its static inflate and bind methods turn a
 * fresh inflation or an existing view into an instance. Each overload without a component argument
 * forwards to its deprecated twin with DataBindingUtil's default component, and those twins create
 * the binding for R.layout.item_push_notification.
 */
package com.teldania.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldania.R;
import com.teldania.ui.notification.notificationitem.NotificationViewModel;

public abstract class ItemPushNotificationBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  @Bindable
  protected NotificationViewModel mViewModel;

  protected ItemPushNotificationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, TextView text, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.text = text;
    this.title = title;
  }

  /**
   * Implementations store the model, observe its property changes and request a rebind.
   */
  public abstract void setViewModel(@Nullable NotificationViewModel viewModel);

  @Nullable
  public NotificationViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemPushNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPushNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters, and the returned binding's
    // root view is not added to it.
    return ViewDataBinding.<ItemPushNotificationBinding>inflateInternal(inflater, R.layout.item_push_notification, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPushNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPushNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This inflates with no parent, so the root view gets no layout parameters from a container.
    return ViewDataBinding.<ItemPushNotificationBinding>inflateInternal(inflater, R.layout.item_push_notification, null, false, component);
  }

  public static ItemPushNotificationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPushNotificationBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemPushNotificationBinding)bind(component, view, R.layout.item_push_notification);
  }
}
