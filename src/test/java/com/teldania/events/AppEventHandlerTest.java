/*
 * Robolectric tests that post app events and check what a user would see on a resumed
 * NotificationActivity: toasts, dialog fragments and started activities. Each test starts signed
 * out. Posting an event queues UI work on the main looper, which the tests run by idling it before
 * they check toasts or fragments. shown, text and nextStarted read that outcome: the showing
 * dialog fragment of a class, a text view inside it, and the next intent the activity started.
 */
package com.teldania.events;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.teldania.App;
import com.teldania.R;
import com.teldania.UserToken;
import com.teldania.ui.CheckAppVersionDialog;
import com.teldania.ui.CopyReferralDialog;
import com.teldania.ui.StoreActivity;
import com.teldania.ui.common.DebugDialog;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppEventHandlerTest {
    private ActivityController<NotificationActivity> controller;
    private NotificationActivity activity;

    @Before
    public void resumeScreen() {
        // Set before the activity is built so it starts signed out; the sign-in branch in
        // openBrowserAsksSignedOutUsersToSignInFirst depends on this.
        UserToken.setToken(UserToken.UNAUTHORIZED_FLAG);
        controller = Robolectric.buildActivity(NotificationActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void pauseScreen() {
        // Takes the activity through the remaining lifecycle steps, then restores the signed-out
        // token so a test that signed in does not carry over into the next.
        controller.pause().stop().destroy();
        UserToken.setToken(UserToken.UNAUTHORIZED_FLAG);
    }

    private <T extends DialogFragment> T shown(Class<T> dialogClass) {
        // Runs the queued main-thread work first, so fragments added by a just-posted event are
        // attached and their dialogs shown.
        shadowOf(getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Only a fragment of the requested class whose dialog is showing counts; a dismissed
            // one is passed over, and with no match the AssertionError names the class.
            if (dialogClass.isInstance(fragment) && ((DialogFragment) fragment).getDialog().isShowing()) {
                return dialogClass.cast(fragment);
            }
        }
        throw new AssertionError(dialogClass.getSimpleName() + " is not shown");
    }

    private static String text(Fragment fragment, int id) {
        // Needs the fragment's view to exist, so use it only on a fragment returned by shown.
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    private Intent nextStarted() {
        // Each call removes the intent it returns from Robolectric's queue, so consecutive calls
        // see consecutive starts, and null means none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void debugEventsShowToastAndDialog() {
        EventBus.post(new DebugEvent(DebugEvent.Type.Toast, "timeout", "Error"));
        shadowOf(getMainLooper()).idle();
        // The Toast type shows the third argument followed by the second: "Error" + "timeout"
        // gives "Errortimeout".
        assertEquals("Errortimeout", ShadowToast.getTextOfLatestToast());

        EventBus.post(new DebugEvent(DebugEvent.Type.Mix, "bad answer", "Sync"));
        shadowOf(getMainLooper()).idle();
        // Mix shows a toast of the second argument alone and also opens a DebugDialog.
        assertEquals("bad answer", ShadowToast.getTextOfLatestToast());
        shown(DebugDialog.class);
    }

    @Test
    public void versionAndReferralDialogsOpenAndAct() {
        EventBus.post(new CheckAppVersionDialogEvent("Version 2 is out", false));
        CheckAppVersionDialog version = shown(CheckAppVersionDialog.class);
        assertEquals("Update available!", text(version, R.id.update_title));
        assertEquals("CONTINUE USING", text(version, R.id.do_not_update));
        // The do-not-update button dismisses the dialog; only the showing state is checked
        // afterwards.
        version.getView().findViewById(R.id.do_not_update).performClick();
        assertTrue(!version.getDialog().isShowing());

        EventBus.post(new CopyReferralDialogEvent("ABC123", "https://shop-rewards.example/r/ABC123"));
        CopyReferralDialog referral = shown(CopyReferralDialog.class);
        assertEquals("ABC123", text(referral, R.id.code));
        assertEquals("https://shop-rewards.example/r/ABC123", text(referral, R.id.link));
        // Copy puts the link, not the code, on the clipboard and then shows the share message as a
        // toast.
        referral.getView().findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) App.application.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://shop-rewards.example/r/ABC123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.share_dlg_message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void notificationDialogShopNowOpensTheStore() {
        EventBus.post(new NotificationDialogEvent("Save 5% at Shop A", null, null, "12", null, 7L));
        NotificationDialog dialog = shown(NotificationDialog.class);
        // The shop-now handler is called directly with a null view, so it must not depend on the
        // clicked view.
        dialog.onShopNow(null);
        Intent store = nextStarted();
        assertEquals(StoreActivity.class.getName(), store.getComponent().getClassName());
        // The vendor id goes in as the string "12" and comes out as the Long extra 12; the
        // notification id 7 passes through unchanged.
        assertEquals(12L, store.getSerializableExtra("vendor_id"));
        assertEquals(7L, store.getSerializableExtra("notification_id"));
    }

    @Test
    public void openBrowserAsksSignedOutUsersToSignInFirst() {
        EventBus.post(new OpenBrowserEvent(12L, "https://shop-a.example/deal"));
        shadowOf(getMainLooper()).idle();
        // Signed out, no activity starts at all; a login dialog appears instead.
        assertEquals(null, nextStarted());
        Dialog login = ShadowDialog.getLatestDialog();
        ((AlertDialog) login).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the looper so work queued by the click runs before the intent is read.
        shadowOf(getMainLooper()).idle();
        Intent intent = nextStarted();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // The login intent carries the target screen's simple name and the deal link.
        assertEquals("BrowserDealsActivity", intent.getStringExtra("calling_activity"));
        assertEquals("https://shop-a.example/deal", intent.getStringExtra("affiliate_url"));

        UserToken.setToken("user-token");
        // Now signed in, the three-argument event also carries notification id 7 through to the
        // browser intent.
        EventBus.post(new OpenBrowserEvent(12L, "https://shop-a.example/deal", 7L));
        // Read without idling the looper, so the start is expected to be recorded by the time post
        // returns.
        intent = nextStarted();
        assertEquals(BrowserDealsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(12L, intent.getLongExtra("vendor_id", 0));
        assertEquals(7L, intent.getLongExtra("notification_id", 0));
    }
}
