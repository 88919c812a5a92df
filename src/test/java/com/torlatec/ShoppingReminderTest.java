/*
 * Joins the cashback loader, MainService's accessibility handling and the offer overlay. setUp
 * points a new loader at a TestBackend that serves two merchants, waits until both have loaded,
 * then creates the service. browse sends the service a window-content event whose source holds a
 * URL bar node, and overlay finds the window manager view that holds the offer title. The tests
 * cover triggers, antitriggers, activated domains and the reminder delay. They also cover the tap
 * that posts an analytics event and opens AppExtensionActivity, and the service opening
 * MainActivity once after the tutorial.
 */
package com.torlatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.teldania.App;
import com.teldania.R;
import com.teldania.TutorialActivity;
import com.teldania.UserToken;
import com.teldania.appextension.AppExtensionActivity;
import com.teldania.appextension.CashbackLoaderImpl;
import com.teldania.testing.TestBackend;
import com.teldania.tutorial.UtilsTutorial;
import com.teldania.ui.web.BrowserDealsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAccessibilityRecord;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;
import ui.MainActivity;

/**
 * The reminder as the app joins it: the merchants' loader fills from the server, MainService
 * reads the browser's URL bar from accessibility events and shows the offer overlay.
 */
@RunWith(RobolectricTestRunner.class)
public class ShoppingReminderTest {

    /**
     * The browser package used in most tests. browse gives its URL bar the id url_bar.
     */
    private static final String CHROME = "com.android.chrome";
    // Two characters precede the JSON array, as the loader expects.
    private static final String MERCHANTS = ")]["
            + "{\"vendor_id\":\"101\",\"name\":\"Shoe Planet\",\"MemberROSD\":\"6% Cash Back\","
            + "\"browser_reminder_url\":\"https://shoeplanet.example/aff?id=7\","
            + "\"DomainData\":{\"domains\":[{\"domain\":\"www.shoeplanet.example\","
            + "\"triggers\":[\"cart\",\"checkout\"],\"antitriggers\":[\"checkout/done\"]}]}},"
            + "{\"vendor_id\":\"202\",\"name\":\"Book Nook\",\"MemberROSD\":\"3% Cash Back\","
            + "\"browser_reminder_url\":\"https://booknook.example/aff\","
            + "\"DomainData\":{\"domains\":[{\"domain\":\"https://booknook.example\","
            + "\"triggers\":[\"books\"],\"antitriggers\":[]}]}}]";

    private TestBackend backend;
    private App app;
    private MainService service;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        // Answers the merchants list and the analytics endpoint, whose body the tests do not read.
        backend.answer("merchants", MERCHANTS).answer("reminder_analytics", "{}");
        app = (App) RuntimeEnvironment.getApplication();
        // App.initAppExtension's loader asked before this backend was up: build it again as App
        // does, now that the server answers.
        AppExtension.setCashBackLoader(new CashbackLoaderImpl(app.getApplicationContext()));
        // Polls up to 200 times at 50 ms each, about ten seconds, idling the main looper each time
        // so the loader's results are applied. Exactly two merchants must then be loaded.
        for (int i = 0; i < 200 && AppExtension.getCashBackLoader().getMerchants().isEmpty(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals(2, AppExtension.getCashBackLoader().getMerchants().size());
        // setupService creates the service. onServiceConnected is called only in the tutorial
        // test, which calls it itself.
        service = Robolectric.setupService(MainService.class);
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    @Test
    public void triggerPageShowsMerchantOffer() {
        // The path holds the trigger cart on the first merchant's domain. The overlay shows the
        // merchant's name and its MemberROSD text.
        browse(CHROME, "https://www.shoeplanet.example/cart?item=3");

        View overlay = overlay();
        assertNotNull(overlay);
        assertEquals("Shoe Planet", ((TextView) overlay.findViewById(R.id.offer_title)).getText().toString());
        assertEquals("6% Cash Back", ((TextView) overlay.findViewById(R.id.offer_subtitle)).getText().toString());

        // Closing removes the overlay view from the window manager, so the search for it finds
        // nothing.
        overlay.findViewById(R.id.offer_close).performClick();
        assertNull(overlay());
    }

    @Test
    public void antitriggerOtherSiteOrActivatedDomainShowNothing() {
        // The merchant's domain is stored with a www prefix, while the URL here has none and no
        // scheme. checkout/done is an antitrigger, so no overlay shows even though checkout is a
        // trigger.
        browse(CHROME, "shoeplanet.example/checkout/done");
        assertNull(overlay());

        browse(CHROME, "https://news.example/cart");
        assertNull(overlay());

        // Activated just now, so the second browser package, whose field id is url_field, shows no
        // overlay for that domain within the delay.
        activate("booknook.example", System.currentTimeMillis());
        browse("com.opera.browser", "booknook.example/books/12");
        assertNull(overlay());

        // The same trigger page in an app that is no browser.
        browse("com.example.notes", "shoeplanet.example/cart");
        assertNull(overlay());
    }

    @Test
    public void tapOpensDealsWhenSignedInAndLoginWhenSignedOut() throws Exception {
        browse(CHROME, "shoeplanet.example/checkout");
        // The tap removes the overlay and starts AppExtensionActivity from a non-activity context,
        // which on Android requires FLAG_ACTIVITY_NEW_TASK.
        overlay().performClick();
        assertNull(overlay());

        Intent reminder = shadowOf(app).getNextStartedActivity();
        assertEquals(AppExtensionActivity.class.getName(), reminder.getComponent().getClassName());
        assertTrue((reminder.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        RecordedRequest event = takeRequest("reminder_analytics");
        assertEquals("POST", event.getMethod());
        // The analytics event is form-encoded, and its label is the domain as browsed, without the
        // www prefix stored for the merchant.
        assertEquals("category=reminder&action=click&label=shoeplanet.example", event.getBody().readUtf8());

        // With no user, the same intent opens a dialog titled with the login-required string
        // instead of the deals screen.
        UserToken.setToken(UserToken.UNAUTHORIZED_FLAG);
        Robolectric.buildActivity(AppExtensionActivity.class, reminder).setup();
        AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(login.isShowing());
        assertEquals(app.getString(R.string.login_required_title), shadowOf(login).getTitle().toString());

        UserToken.setToken("user-token");
        // With a user, the screen passes the domain, vendor 101 and the merchant's
        // browser_reminder_url to BrowserDealsActivity and finishes itself.
        AppExtensionActivity signedIn = Robolectric.buildActivity(AppExtensionActivity.class, reminder).setup().get();
        Intent deals = shadowOf(signedIn).getNextStartedActivity();
        assertEquals(BrowserDealsActivity.class.getName(), deals.getComponent().getClassName());
        assertEquals("shoeplanet.example", deals.getStringExtra("DOMAIN"));
        assertEquals("101", deals.getStringExtra(AppExtension.vendor_id));
        assertEquals("https://shoeplanet.example/aff?id=7", deals.getStringExtra(AppExtension.url_name));
        // Back from the deals screen leads past it.
        assertTrue(signedIn.isFinishing());

        // Cashback activated there: no reminder for that shop within the delay.
        Robolectric.buildActivity(BrowserDealsActivity.class, deals).setup();
        // The browser built from that intent recorded the domain as activated, so a cart page
        // within the delay shows nothing.
        browse(CHROME, "shoeplanet.example/cart");
        assertNull(overlay());

        // A launch with no affiliate link still reaches the deals screen.
        Intent targetOnly = new Intent(app, AppExtensionActivity.class).putExtra("TARGET_URL", "https://shoeplanet.example/cart");
        // With only TARGET_URL in the intent, the deals screen receives that URL under the same
        // key.
        deals = shadowOf(Robolectric.buildActivity(AppExtensionActivity.class, targetOnly).setup().get()).getNextStartedActivity();
        assertEquals("https://shoeplanet.example/cart", deals.getStringExtra("TARGET_URL"));
    }

    @Test
    public void reminderDelaySettingDecidesWhenOfferShowsAgain() {
        // An activation 20 minutes in the past.
        activate("shoeplanet.example", System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(20));

        // Default delay 15 minutes: activated 20 minutes ago, reminded again.
        browse(CHROME, "shoeplanet.example/cart");
        assertNotNull(overlay());

        // With a delay of 30 minutes, the 20 elapsed minutes fall inside it and the overlay stays
        // hidden. Going back to 15 minutes lets it show again.
        setDelay(30);
        browse(CHROME, "shoeplanet.example/cart?page=2");
        assertNull(overlay());

        setDelay(15);
        browse(CHROME, "shoeplanet.example/cart?page=3");
        assertNotNull(overlay());
    }

    @Test
    public void serviceConnectionAfterTutorialOpensMainActivityOnce() {
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        ((ViewPager) tutorial.findViewById(R.id.tutorial_container)).setCurrentItem(3);
        idle();
        tutorial.findViewById(R.id.tutorial_activate_btn).performClick();
        idle();
        // Each call removes one started intent. The loop empties the queue, so the next intent
        // read is the first one the service starts.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // MainActivity and the accessibility settings, started by the tutorial itself
        }

        // The first connection opens MainActivity. The second starts nothing, so the opening
        // happens once.
        service.onServiceConnected();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());

        service.onServiceConnected();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private void setDelay(long minutes) {
        // What the reminder settings do with the chosen delay.
        UtilsTutorial.setReminderDelay(app, minutes);
        // The same minute value goes to both the stored setting and App's timeout, without
        // conversion.
        App.setResetUpdateTimeOut(minutes);
    }

    /** Stores an activation time the way Utils keeps them (domain -> ms JSON). */
    private void activate(String domain, long time) {
        // Replaces activated_domains with a single entry, so each call drops earlier activations.
        // commit writes synchronously, so the next browse sees the new value.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("activated_domains", "{\"" + domain + "\":" + time + "}").commit();
    }

    /**
     * The URL bar's view id is the package name plus :id/ plus url_bar, or url_field for the
     * second browser package. It is a child of a window node that is set as the event source
     * through the shadow, because the real setter needs a view. idle lets the overlay work posted
     * by the service run.
     */
    private void browse(String browserPackage, String url) {
        AccessibilityNodeInfo window = AccessibilityNodeInfo.obtain();
        AccessibilityNodeInfo urlBar = AccessibilityNodeInfo.obtain();
        urlBar.setViewIdResourceName(browserPackage + ":id/" + ("com.opera.browser".equals(browserPackage) ? "url_field" : "url_bar"));
        urlBar.setText(url);
        shadowOf(window).addChild(urlBar);
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED);
        event.setPackageName(browserPackage);
        ((ShadowAccessibilityRecord) Shadow.extract(event)).setSourceNode(window);
        service.onAccessibilityEvent(event);
        idle();
    }

    private View overlay() {
        WindowManager windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        // Returns the first attached view that contains offer_title, or null when the overlay was
        // never added or has been removed.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
            if (view.findViewById(R.id.offer_title) != null) {
                return view;
            }
        }
        return null;
    }

    private RecordedRequest takeRequest(String pathPart) throws InterruptedException {
        RecordedRequest request;
        // Waits up to ten seconds for each request and skips others, such as the merchants load.
        // The first wait that times out fails the test.
        while ((request = backend.server.takeRequest(10, TimeUnit.SECONDS)) != null) {
            if (request.getPath().contains(pathPart)) {
                return request;
            }
        }
        throw new AssertionError("no request to " + pathPart);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
