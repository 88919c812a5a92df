/*
 * Routes six kinds of EventBus events to UI actions on one activity: debug toasts and dialogs, the
 * in-app notification dialog, the store screen, the deals browser or a login prompt, the
 * app-version dialog and the referral dialog. Every subscription goes into the caller's
 * SubscriptionList, which owns it. Each lambda captures the activity, so the caller must
 * unsubscribe the list before the activity goes away. Only the debug handler switches to the main
 * thread; the others run on whichever thread delivers the event.
 */
package com.teldania.events;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.teldania.Utils;
import com.teldania.ui.CheckAppVersionDialog;
import com.teldania.ui.CopyReferralDialog;
import com.teldania.ui.StoreActivity;
import com.teldania.ui.common.DebugDialog;
import com.teldania.ui.notification.NotificationDialog;
import com.teldania.ui.web.BrowserDealsActivity;

import rx.android.schedulers.AndroidSchedulers;
import rx.internal.util.SubscriptionList;

public class AppEventHandler {
    /**
     * Call this once per activity. Each call adds a fresh set of subscriptions, so calling it
     * twice shows every dialog or opens every screen twice.
     */
    public void addEventHandler(AppCompatActivity activity, SubscriptionList subscriptions) {
        // observeOn(mainThread) lets debug events be posted from background threads, because Toast
        // and fragment transactions need the main thread.
        subscriptions.add(
                EventBus
                        .observe(DebugEvent.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(debugEvent -> {
                            switch (debugEvent.getType()) {
                                case Toast:
                                    String message = debugEvent.getMessage();
                                    String dialogTitle = debugEvent.getDialogTitle();
                                    // The title is concatenated with no separator: a title "Net"
                                    // and message "fail" produce "Netfail", while a null title
                                    // shows just "fail".
                                    String text = dialogTitle == null ? message : dialogTitle
                                            + message;
                                    Toast.makeText(activity, text, Toast.LENGTH_LONG)
                                            .show();
                                    break;
                                case Dialog:
                                    DebugDialog.newInstance(debugEvent
                                            .getDialogTitle(), debugEvent.getMessage())
                                            .show(activity.getSupportFragmentManager(), null);
                                    break;
                                case Mix:
                                    // In Mix mode the toast shows only the message; the title
                                    // appears only in the dialog shown right after it.
                                    Toast.makeText(activity, debugEvent.getMessage(), Toast.LENGTH_LONG)
                                            .show();
                                    DebugDialog.newInstance(debugEvent
                                            .getDialogTitle(), debugEvent.getMessage())
                                            .show(activity.getSupportFragmentManager(), null);
                                    break;
                            }
                        })
        );

        // The event's fields are passed positionally, so their order must match the
        // NotificationDialog.newInstance signature.
        subscriptions.add(
                EventBus
                        .observe(NotificationDialogEvent.class)
                        .subscribe(notificationDialogEvent -> NotificationDialog
                                .newInstance(
                                        notificationDialogEvent.getBody(),
                                        notificationDialogEvent.getIcon(),
                                        notificationDialogEvent.getBackground(),
                                        notificationDialogEvent.getVendorId(),
                                        notificationDialogEvent.getAffiliateUrl(),
                                        notificationDialogEvent.getNotificationId())
                                .show(activity.getSupportFragmentManager(), null))
        );

        subscriptions.add(
                EventBus
                        .observe(OpenStoreEvent.class)
                        .subscribe((OpenStoreEvent openStoreEvent) -> {
                            // Extras are boxed Long values, so StoreActivity must read them as
                            // Serializable/Long extras rather than as primitive longs.
                            Intent intent = new Intent(activity, StoreActivity.class);
                            intent.putExtra("vendor_id", openStoreEvent.getVendorId());
                            intent.putExtra("notification_id", openStoreEvent.getNotificationId());
                            if (openStoreEvent.getNotificationId() != null) {
                                intent.putExtra("notification_id", openStoreEvent.getNotificationId());
                            }
                            activity.startActivity(intent);
                        })
        );

        subscriptions.add(
                EventBus
                        .observe(OpenBrowserEvent.class)
                        .subscribe((OpenBrowserEvent openBrowserEvent) -> {
                            // The bundle is built before the login check so that the same extras
                            // serve both the direct launch and the login-prompt path.
                            Bundle args = new Bundle();
                            // putLong unboxes the vendor id, so an event with a null vendor id
                            // throws a NullPointerException here.
                            args.putLong("vendor_id", openBrowserEvent.getVendorId());
                            args.putString("affiliate_url", openBrowserEvent.getAffiliateUrl());
                            if (openBrowserEvent.getNotificationId() != null) {
                                args.putLong("notification_id", openBrowserEvent.getNotificationId());
                            }
                            // Logged-in users go straight to BrowserDealsActivity; everyone else
                            // gets Utils.needLoginDialog with the prepared extras.
                            if (Utils.isLoggedIn(activity)) {
                                Intent intent = new Intent(activity, BrowserDealsActivity.class);
                                intent.putExtras(args);
                                activity.startActivity(intent);
                            } else {
                                // The target activity's simple class name is added to the bundle
                                // only on the login path, alongside the deal extras.
                                args.putString("calling_activity", BrowserDealsActivity.class.getSimpleName());
                                Utils.needLoginDialog(activity, args);
                            }
                        })
        );

        // The forced flag is passed through as a boxed Boolean, so a null value reaches the dialog
        // unchanged.
        subscriptions.add(
                EventBus
                        .observe(CheckAppVersionDialogEvent.class)
                        .subscribe(checkAppVersionDialogEvent -> CheckAppVersionDialog
                                .newInstance(
                                        checkAppVersionDialogEvent.getBody(),
                                        checkAppVersionDialogEvent.isForced())
                                .show(activity.getSupportFragmentManager(), null))
        );

        // Hands the referral code and link to the dialog in constructor order.
        subscriptions.add(
                EventBus
                        .observe(CopyReferralDialogEvent.class)
                        .subscribe(copyReferralDialogEvent -> CopyReferralDialog
                                .newInstance(
                                        copyReferralDialogEvent.getCode(),
                                        copyReferralDialogEvent.getLink())
                                .show(activity.getSupportFragmentManager(), null))
        );
    }
}
