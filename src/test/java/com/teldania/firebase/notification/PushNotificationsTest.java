/*
 * Robolectric tests for push messages end to end: each message goes through
 * MessagingService.onMessageReceived, and the tests check stored notification rows, the single
 * panel notification and its tap target, in-app dialogs, launcher and menu badge counts, the
 * notification centre list with swipe-to-delete, and a sign-in flow against TestBackend.
 * Activities are started through start, which records their controllers so closeActivities can
 * tear down each one whatever state the test left it in. Every test begins and ends signed out.
 */
package com.teldania.firebase.notification;

import static android.os.Looper.getMainLooper;
import static com.teldania.testing.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.teldania.App;
import com.teldania.R;
import com.teldania.UserToken;
import com.teldania.databinding.FragmentDialogNotificationBinding;
import com.teldania.databinding.ItemPushNotificationBinding;
import com.teldania.testing.TestBackend;
import com.teldania.ui.StoreActivity;
import com.teldania.ui.login.LoginActivity;
import com.teldania.ui.notification.NotificationActivity;
import com.teldania.ui.notification.NotificationDialog;
import com.teldania.ui.web.BrowserDealsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import ui.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationsTest {
    /**
     * Filled by start in launch order; in the tests that open the main screen, entry 0 is that
     * screen.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void signedOut() {
        UserToken.setToken(UserToken.UNAUTHORIZED_FLAG);
    }

    @After
    public void closeActivities() {
        for (ActivityController<?> controller : controllers) {
            // The state is read once, before any step, and only the steps still due are applied: a
            // main screen already paused and stopped by the test is in CREATED and is only
            // destroyed.
            Lifecycle.State state = ((AppCompatActivity) controller.get()).getLifecycle().getCurrentState();
            if (state == Lifecycle.State.RESUMED) {
                controller.pause();
            }
            if (state.isAtLeast(Lifecycle.State.STARTED)) {
                controller.stop();
            }
            controller.destroy();
        }
        // Reset here as well so a test that signed in does not leave the static token set for the
        // next.
        UserToken.setToken(UserToken.UNAUTHORIZED_FLAG);
    }

    private static RemoteMessage message(String title, String body, String vendorId, String url) {
        // The builder's argument is the message's destination address; the data map carries the
        // title, body, vendor id and a fixed icon URL.
        RemoteMessage.Builder builder = new RemoteMessage.Builder("1234@fcm.googleapis.com")
                .addData("title", title)
                .addData("message", body)
                .addData("vendor_id", vendorId)
                .addData("icon", "https://cdn.shop-rewards.example/logo.png");
        // With url null the message has no deep_link_url key, which is how the tests reach the
        // no-link store path.
        if (url != null) {
            builder.addData("deep_link_url", url);
        }
        return builder.build();
    }

    private void receiveTwoMessages() {
        // A fresh service instance set up by Robolectric and called directly.
        MessagingService service = Robolectric.setupService(MessagingService.class);
        service.onMessageReceived(message("First deal", "Save 5% at Shop A", "12", null));
        // Vendor 12 without a link, then vendor 34 with one; the second is the latest, and panel
        // and dialog checks are made against it.
        service.onMessageReceived(message("Second deal", "Save 10% at Shop B", "34", "https://shop-b.example/deal"));
        // Runs the main-thread work both calls queued before any assertion looks.
        shadowOf(getMainLooper()).idle();
    }

    private <T extends android.app.Activity> T start(Class<T> activityClass, Intent intent) {
        // setup drives create, start, post-create, resume and visible; the controller is kept so
        // closeActivities can finish it.
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent).setup();
        controllers.add(controller);
        shadowOf(getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void twoMessagesAreStoredPostedToThePanelAndShownOverTheApp() {
        MainActivity main = start(MainActivity.class, null);

        receiveTwoMessages();

        assertEquals(2, App.application.getDaoSession().getNotificationDao().loadAll().size());

        NotificationManager manager = (NotificationManager) App.application.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("Shop Rewards notifications",
                manager.getNotificationChannel("iconsumer_notifications").getName().toString());
        // Two messages still leave a single panel notification, which carries the latest message.
        assertEquals(1, shadowOf(manager).size());
        android.app.Notification panel = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Second deal", panel.extras.getString(android.app.Notification.EXTRA_TITLE));
        assertEquals("Save 10% at Shop B", panel.extras.getString(android.app.Notification.EXTRA_TEXT));
        // Signed out, the tap opens the store (not the browser) on top of the main screen.
        Intent[] tapped = shadowOf(panel.contentIntent).getSavedIntents();
        // The pending intent holds a two-intent stack: index 0 is the screen underneath and index
        // 1 the screen the tap shows.
        assertEquals(MainActivity.class.getName(), tapped[0].getComponent().getClassName());
        assertEquals(StoreActivity.class.getName(), tapped[1].getComponent().getClassName());
        // The vendor id comes from the latest message, 34, as a long extra.
        assertEquals(34L, tapped[1].getLongExtra("vendor_id", 0));

        int dialogs = 0;
        // Counts NotificationDialog fragments on the main screen, checking each one is showing and
        // holds the latest message's body.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NotificationDialog) {
                dialogs++;
                assertTrue(((NotificationDialog) fragment).getDialog().isShowing());
                FragmentDialogNotificationBinding binding = DataBindingUtil.getBinding(fragment.getView());
                assertEquals("Save 10% at Shop B", binding.tvBody.getText().toString());
            }
        }
        // Two dialogs for two messages: a second message adds a dialog instead of replacing the
        // first.
        assertEquals(2, dialogs);

        // Signed in, a message with a link opens the browser on it instead.
        UserToken.setToken("user-token");
        // No looper idle before the check, so the panel notification is expected to be updated
        // during onMessageReceived itself.
        Robolectric.setupService(MessagingService.class)
                .onMessageReceived(message("Third deal", "Save 15% at Shop C", "56", "https://shop-c.example/deal"));
        // Reads the first panel notification again, which the assertions below expect to carry the
        // third message now.
        tapped = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntents();
        assertEquals(BrowserDealsActivity.class.getName(), tapped[1].getComponent().getClassName());
        assertEquals("https://shop-c.example/deal", tapped[1].getStringExtra("affiliate_url"));
        // The vendor id 56 travels with the browser intent alongside the deep link.
        assertEquals(56L, tapped[1].getLongExtra("vendor_id", 0));
    }

    @Test
    public void centreListsNewestFirstCountsThemSeenAndSwipeDeletes() {
        // A launcher that takes badge counts, so ShortcutBadger has somewhere to send them.
        ComponentName launcher = new ComponentName("com.example.launcher", "com.example.launcher.Badges");
        shadowOf(App.application.getPackageManager()).addReceiverIfNotPresent(launcher);
        shadowOf(App.application.getPackageManager()).addIntentFilterForReceiver(launcher,
                new IntentFilter("android.intent.action.BADGE_COUNT_UPDATE"));
        MainActivity main = start(MainActivity.class, null);

        receiveTwoMessages();

        // The last badge broadcast holds the unseen count: 2 after two messages.
        assertEquals(2, launcherBadge());
        TextView menuBadge = main.findViewById(R.id.menu_badge);
        assertEquals(View.VISIBLE, menuBadge.getVisibility());
        assertEquals("2", menuBadge.getText().toString());

        // The bell opens the centre over the main screen.
        ((View) main.findViewById(R.id.menu_badge).getParent()).performClick();
        // The bell is the badge's parent view; its click queues the centre's intent, which is
        // taken and started here by hand.
        Intent centre = shadowOf(main).getNextStartedActivity();
        // Pauses and stops the main screen as the platform does when the centre covers it, so
        // closeActivities later only destroys it.
        controllers.get(0).pause().stop();
        NotificationActivity activity = start(NotificationActivity.class, centre);

        RecyclerView list = ((EasyRecyclerView) activity.findViewById(R.id.rv_notifications)).getRecyclerView();
        // Both rows are laid out, and row 0 holds the newer message.
        assertEquals(2, list.getChildCount());
        assertEquals("Second deal", rowTitle(list, 0));
        assertEquals("First deal", rowTitle(list, 1));
        // Opening the centre marks both messages as seen, so the last badge broadcast is 0.
        assertEquals(0, launcherBadge());
        // Each count gives the menu item a fresh badge view.
        assertEquals(View.GONE, main.findViewById(R.id.menu_badge).getVisibility());

        // Swipes the top row, the newer message, off the list.
        swipe(list, list.getChildAt(0));

        // The swipe deletes the stored row as well as the list item, leaving vendor 12's message.
        assertEquals(1, App.application.getDaoSession().getNotificationDao().loadAll().size());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("First deal", rowTitle(list, 0));

        // A tap on a row without a link opens its store.
        DataBindingUtil.<ItemPushNotificationBinding>getBinding(list.getChildAt(0)).cardView.performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(StoreActivity.class.getName(), store.getComponent().getClassName());
        // Vendor 12 belongs to the first message, the only row left after the swipe.
        assertEquals(12L, store.getSerializableExtra("vendor_id"));
    }

    @Test
    public void aStoreKnownOnlyFromItsPushShowsItAndShopsOnItsLinkAfterSignIn() throws Exception {
        // Starts the HTTPS backend on port 443; the finally block stops it so the port is free for
        // later tests.
        TestBackend backend = TestBackend.start();
        try {
            // Answers the sign-in request and any request whose path contains gcm/; every other
            // path gets 404.
            backend.answer("login/", "{\"token\":\"user-42\"}").answer("gcm/", "{\"status\":1}");
            // The message arrives with no activity started, so only its data describes store 12.
            Robolectric.setupService(MessagingService.class)
                    .onMessageReceived(message("Shop A", "Save 5% at Shop A", "12", "https://shop-a.example/deal"));
            NotificationManager manager = (NotificationManager) App.application.getSystemService(Context.NOTIFICATION_SERVICE);
            // Index 1 of the tap stack is the intent the tap shows, here StoreActivity because the
            // user is signed out.
            Intent tapped = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntents()[1];

            StoreActivity store = start(StoreActivity.class, tapped);
            // The store name on screen is taken from the message's title.
            assertEquals("Shop A", ((TextView) store.findViewById(R.id.storeName)).getText().toString());
            store.findViewById(R.id.shopNowButton).performClick();
            // Shop now while signed out asks the user to sign in, and the dialog's positive button
            // leads to the login screen.
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(getMainLooper()).idle();

            // Starts the intent the store queued, as the platform would.
            LoginActivity login = start(LoginActivity.class, shadowOf(store).getNextStartedActivity());
            ((EditText) login.findViewById(R.id.email)).setText("ann@example.com");
            ((EditText) login.findViewById(R.id.password)).setText("s3cret");
            login.findViewById(R.id.loginButton).performClick();
            // Sign-in runs over the network on other threads, so this polls until the login screen
            // queues its next activity; peek leaves that intent for the next line to take.
            await(() -> shadowOf(login).peekNextStartedActivity() != null);

            BrowserDealsActivity browser = start(BrowserDealsActivity.class, shadowOf(login).getNextStartedActivity());
            // The browser loads the message's deep link, carried through both the store and the
            // login screen.
            assertEquals("https://shop-a.example/deal", shadowOf((WebView) browser.findViewById(R.id.webView)).getLastLoadedUrl());
        } finally {
            backend.stop();
        }
    }

    private static int launcherBadge() {
        List<Intent> sent = shadowOf(App.application).getBroadcastIntents();
        // The last badge broadcast wins; -1 means it had no count, and an empty broadcast list
        // throws.
        return sent.get(sent.size() - 1).getIntExtra("badge_count", -1);
    }

    private static String rowTitle(RecyclerView list, int index) {
        // Rows are data-bound, so the binding gives direct access to the title view.
        ItemPushNotificationBinding row = DataBindingUtil.getBinding(list.getChildAt(index));
        return row.title.getText().toString();
    }

    /** Drags the row to the right across the list, as a finger does. */
    private static void swipe(RecyclerView list, View row) {
        // The row's vertical centre is used for every event, so the drag stays purely horizontal.
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves, 10 ms apart, each a tenth of the list width further along: for a
            // 1000-pixel list x goes 110, 210 up to 1010.
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE,
                    10 + i * list.getWidth() / 10f, y, 0));
        }
        // Lifts at 10 plus the full width, 120 ms after the press.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP,
                10 + list.getWidth(), y, 0));
        // Lets the swipe's animations and the removal they trigger play out, then runs whatever
        // they posted.
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        shadowOf(getMainLooper()).idle();
    }
}
