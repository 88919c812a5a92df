/*
 * Shows one notification as a full-screen-flagged, non-cancelable dialog with "not now" and "shop
 * now" actions. newInstance stores its arguments in static fields rather than in the fragment.
 * onCreateView and onShopNow therefore read whatever the latest newInstance call set, shared by
 * every instance. onShopNow posts a browser event when the affiliate URL contains "http",
 * otherwise a store event, and dismisses the dialog either way.
 */
package com.teldania.ui.notification;

import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.teldania.R;
import com.teldania.databinding.FragmentDialogNotificationBinding;
import com.teldania.events.EventBus;
import com.teldania.events.OpenBrowserEvent;
import com.teldania.events.OpenStoreEvent;

public class NotificationDialog extends DialogFragment {
  private static String body;
  private static String icon;
  private static String affiliateUrl;
  private static String vendorId;
  private static long notificationId;
  private static String background;

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = new Dialog(getActivity(), R.style.CustomDialogTheme);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    // Back presses and touches outside do not close the dialog; only the two button handlers
    // dismiss it.
    dialog.setCancelable(false);
    dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    return dialog;
  }

  @Override public void onResume() {
    Window window = getDialog().getWindow();

    Point size = new Point();
    window.getWindowManager().getDefaultDisplay().getSize(size);

    // Width is 90% of the screen width, capped at 1000 px. For example, 1080 px gives 972, while
    // 1440 px gives 1296, which is capped to 1000. Height wraps the content.
    int width = (int) (size.x * 0.9);
    if (width >= 1000) {
      width = 1000;
    }
    int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    window.setLayout(width, height);
    window.setGravity(Gravity.CENTER);
    super.onResume();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    FragmentDialogNotificationBinding binding = DataBindingUtil.inflate(
        getActivity().getLayoutInflater(), R.layout.fragment_dialog_notification, container, false);
    // Hands this fragment to the layout as its action model, and the body, logo and background
    // from the static fields.
    binding.setActionModel(this);
    binding.setBody(body);
    binding.setLogo(icon);
    binding.setBackground(background);
    return binding.getRoot();
  }

  /**
   * Overwrites the shared static values on every call, so they must be set here before the
   * fragment builds its view.
   */
  public static NotificationDialog newInstance(String body, String icon, String background,
      String vendorId, String affiliateUrl, long id) {
    NotificationDialog.body = body;
    NotificationDialog.icon = icon;
    NotificationDialog.background = background;
    NotificationDialog.vendorId = vendorId;
    NotificationDialog.affiliateUrl = affiliateUrl;
    notificationId = id;
    return new NotificationDialog();
  }

  public void onNotNow(View v) {
    getDialog().dismiss();
  }

  public void onShopNow(View v) {
    try {
      // vendorId must parse as a long. A value such as "abc" throws, the trace is printed and no
      // event is posted, but finally still dismisses the dialog.
      Long vendorId = Long.parseLong(NotificationDialog.vendorId);
      // A null URL, or one without "http", takes the store branch. The check is contains, not a
      // prefix test.
      if (affiliateUrl != null && affiliateUrl.contains("http")) {
        EventBus.post(new OpenBrowserEvent(vendorId, affiliateUrl, notificationId));
      } else {
        EventBus.post(new OpenStoreEvent(vendorId, Long.valueOf(notificationId)));
      }
    } catch (NumberFormatException e) {
      e.printStackTrace();
    } finally {
      getDialog().dismiss();
    }
  }
}
