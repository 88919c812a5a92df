/*
 * Binds one NotificationViewModel to an inflated item layout. The Factory inflates the layout
 * without attaching it to the parent, and makes its text view follow tapped links. setData sets
 * the binding's view model and immediately marks that notification as shown.
 */
package com.teldania.ui.notification.notificationitem;

import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.teldania.databinding.ItemPushNotificationBinding;
import com.teldania.ui.common.BaseViewHolder;
import com.teldania.ui.common.HolderFactory;

public class NotificationViewHolder extends BaseViewHolder<NotificationViewModel> {
  private ItemPushNotificationBinding binding;

  public NotificationViewHolder(ItemPushNotificationBinding binding) {
    super(binding.getRoot());
    this.binding = binding;
  }

  @Override
  public void setData(final NotificationViewModel data) {
    binding.setViewModel(data);
    // Runs on every bind, including rebinds while scrolling, so the same id can be marked shown
    // more than once.
    data.onShow();
  }

  public static class Factory extends HolderFactory<NotificationViewModel> {
    @Override
    public BaseViewHolder<NotificationViewModel> buildHolder(ViewGroup parent) {
      ItemPushNotificationBinding binding = ItemPushNotificationBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
      binding.text.setMovementMethod(LinkMovementMethod.getInstance());
      return new NotificationViewHolder(binding);
    }
  }
}
