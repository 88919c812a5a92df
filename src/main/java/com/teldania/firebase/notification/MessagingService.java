/*
 * Receives Firebase Cloud Messaging messages and turns each one into a stored notification, a
 * system panel notification and, if a root or login activity is alive, an in-app dialog event for
 * AppEventHandler. The fields come from the data payload when it is non-empty, otherwise from the
 * notification payload. Tapping the panel notification opens BrowserDealsActivity or StoreActivity
 * with MainActivity on the back stack, falling back to MainActivity alone when the vendor id
 * cannot be parsed. The count of not-shown notifications is also put on the notification number or
 * a launcher badge, depending on device support.
 */
package com.teldania.firebase.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;

import com.teldania.R;
import com.teldania.Utils;
import com.teldania.events.EventBus;
import com.teldania.events.NotificationDialogEvent;
import com.teldania.ui.StoreActivity;
import com.teldania.ui.web.BrowserDealsActivity;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import me.leolin.shortcutbadger.ShortcutBadger;

import ui.MainActivity;

public class MessagingService extends FirebaseMessagingService {

    public static final String TAG = "MessagingService";
    public static final String LOG_FCM = "log_fcm";
    /**
     * Assigned at the start of each sendNotificationToPanel call; setupChannels reads it, so it
     * must be set before that call.
     */
    private String mChannelId;
    private NotificationManager mNotificationManager;

    /**
     * Called when a new token is generated; the current InstanceID token is published to DeviceToken.
     */

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        String token = FirebaseInstanceId.getInstance().getToken();
        // Null or empty tokens are dropped, so this path never pushes them to DeviceToken's
        // subscriber, which saves and registers each value.
        if (token != null && !token.isEmpty()) {
            DeviceToken.setToken(token);
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> remoteMessageData = remoteMessage.getData();
        RemoteMessage.Notification remoteNotification = remoteMessage.getNotification();


        // Title and body default to empty strings, so a message with neither payload is still
        // stored and shown with blank text; the other fields default to null.
        String title = "";
        String body = "";
        String icon = null;
        String backgroundUrl = null;
        String vendorId = null;
        String affiliateUrl = null;


        // The data branch wins whenever the map is non-empty, even if a notification payload is
        // also present; keys missing from the map leave the matching fields null, and the title
        // falls back to a string resource.
        if (remoteMessageData != null && remoteMessageData.size() > 0) {
            // data message

            title = remoteMessageData.containsKey("title") ? remoteMessageData.get("title") : getString(R.string.notification_title);
            body = remoteMessageData.get("message");
            icon = remoteMessageData.get("icon");
            affiliateUrl = remoteMessageData.get("deep_link_url");
            backgroundUrl = remoteMessageData.get("background_url");
            vendorId = remoteMessageData.get("vendor_id");

        } else if (remoteNotification != null) {
            //notification message
            title = remoteNotification.getTitle();
            body = remoteNotification.getBody();
        }

        // Stored with showInApp false, so it counts as not shown and raises the badge count. The
        // returned id ties the panel intent and the dialog event to this record.
        long newNotificationId = NotificationInteractor
                .getInstance()
                .addNewNotification(
                        body,
                        title,
                        icon,
                        vendorId,
                        affiliateUrl,
                        backgroundUrl,
                        false);

        boolean isAppOnForeground = CustomLifecycleHandler.isAppInForeground();
        // The panel notification is posted on every message; the in-app dialog is added only while
        // an activity tracked by CustomLifecycleHandler exists.
        sendNotificationToPanel(body, title, vendorId, affiliateUrl, newNotificationId);
        if (isAppOnForeground) {
            EventBus.post(new NotificationDialogEvent(body, icon, backgroundUrl, vendorId, affiliateUrl, newNotificationId));
        }
    }

    private void sendNotificationToPanel(String message, String title, String vendorId, String affiliateUrl, long notificationId) {

        mChannelId = getString(R.string.notifications_iconsumer_channel_id);
        // the manager must exist before the channel is set up
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O; earlier versions use the builder's own
        // sound and light settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setupChannels();
        }

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, mChannelId);

        // Runs before build(), so the number is applied only if the count is emitted synchronously
        // within this call.
        setNumberIfBadgeIsNotSupported(notificationBuilder);

        //noinspection ConstantConditions
        notificationBuilder
                .setSmallIcon(R.drawable.ic_logo_graph)
                .setContentTitle(title)
                .setColor(ContextCompat.getColor(getApplicationContext(), R.color.primary))
                .setLights(Color.GREEN, 500, 500)
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(prepareIntent(vendorId, affiliateUrl, notificationId));

        Notification notification = notificationBuilder.build();

        // Applied to the built Notification object after build(), since ShortcutBadger attaches
        // the count to the finished notification.
        setBadgeIfXiaomi(notification);

        // The fixed id 0 means each new message replaces the previous one in the panel rather than
        // stacking.
        mNotificationManager.notify(0, notification);
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private void setupChannels() {
        CharSequence adminChannelName = getString(R.string.notification_channel_name);

        // Default importance with lights and vibration enabled; the channel uses the id read from
        // resources in sendNotificationToPanel.
        NotificationChannel adminChannel = new NotificationChannel(mChannelId, adminChannelName, NotificationManager.IMPORTANCE_DEFAULT);
        adminChannel.enableLights(true);
        adminChannel.setLightColor(Color.RED);
        adminChannel.enableVibration(true);
        if (mNotificationManager != null) {
            mNotificationManager.createNotificationChannel(adminChannel);
        }
    }

    /**
     * Builds the tap action with MainActivity as the back-stack parent of the target screen, so
     * pressing back from the target lands on the main screen.
     */
    private PendingIntent prepareIntent(String vendorId, String affiliateUrl, long notificationId) {
        try {
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addNextIntentWithParentStack(new Intent(this, MainActivity.class));

            // A null or non-numeric vendor id throws NumberFormatException. For example, a
            // notification-payload message, whose vendorId is null, always goes to the
            // MainActivity fallback below.
            Long longVendorId = Long.parseLong(vendorId);

            Intent newActivityOnClickIntent;

            if (Utils.isLoggedIn(this) && affiliateUrl != null && affiliateUrl.contains("http")) {
                newActivityOnClickIntent = new Intent(this, BrowserDealsActivity.class);
                newActivityOnClickIntent.putExtra("affiliate_url", affiliateUrl);
            } else {
                newActivityOnClickIntent = new Intent(this, StoreActivity.class);
            }


            // The vendor id is put as a boxed Long extra and the notification id as a primitive
            // long, so the receiving activities must read them with matching types.
            newActivityOnClickIntent.putExtra("vendor_id", longVendorId);
            newActivityOnClickIntent.putExtra("notification_id", notificationId);
            stackBuilder.addNextIntent(newActivityOnClickIntent);

            int id = 0;
            // Request code 0 with FLAG_CANCEL_CURRENT cancels the previous message's intent, so
            // only the latest tap stays valid. FLAG_ONE_SHOT lets it fire once. FLAG_IMMUTABLE is
            // required when targeting API 31+.
            int flags = PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE;

            return stackBuilder.getPendingIntent(id, flags);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            // Fallback for an unparseable vendor id: it opens MainActivity alone, with no vendor
            // or notification extras.
            return PendingIntent.getActivity(
                    this,
                    0,
                    new Intent(this, MainActivity.class),
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        }

    }

    /**
     * Shows the count as the notification's number only when the launcher cannot show a badge
     * counter, so the two indicators are not both used.
     */
    private void setNumberIfBadgeIsNotSupported(NotificationCompat.Builder notificationBuilder) {
        if (!ShortcutBadger.isBadgeCounterSupported(getApplicationContext()))
            NotificationInteractor
                    .getInstance()
                    .getNotShownNotificationCountObservable()
                    .take(1)
                    .subscribe(number -> notificationBuilder.setNumber(number));
    }

    private void setBadgeIfXiaomi(Notification notification) {
        // The manufacturer string is compared case-insensitively; other devices rely on
        // LauncherIconBadge for the icon badge.
        if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
            NotificationInteractor
                    .getInstance()
                    .getNotShownNotificationCountObservable()
                    .take(1)
                    .subscribe(number -> ShortcutBadger.applyNotification(getApplicationContext(), notification, number));
        }
    }
}
