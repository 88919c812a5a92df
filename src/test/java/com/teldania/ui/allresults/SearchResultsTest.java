/*
 * Opens AllResultsActivity with a search word against a TestBackend that returns canned JSON, then
 * checks both tabs, the favourites kept through the content provider and paging to a second page.
 * It also checks the coupon row's shop now, share and logo actions, the store page's info dialog
 * and the browser deals screen. Each screen built by start is kept in started, so tearDown can
 * close it before the backend stops. Requests are read in arrival order from the mock server's
 * queue, and requests to other paths are skipped. The user token is reset to the unauthorized flag
 * before and after each test, so a test that signs in leaves later ones signed out.
 */
package com.teldania.ui.allresults;

import static android.os.Looper.getMainLooper;
import static com.teldania.testing.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.teldania.App;
import com.teldania.R;
import com.teldania.UserToken;
import com.teldania.Utils;
import com.teldania.rest.request.HotDealsRequest;
import com.teldania.testing.TestBackend;
import com.teldania.ui.StoreActivity;
import com.teldania.ui.login.LoginActivity;
import com.teldania.ui.web.BrowserDealsActivity;
import com.teldania.ui.web.InfoDialog;
import com.teldania.ui.web.PageFragment;
import com.torlatec.AppExtension;

import db.DataContract;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * Search results (stores and coupons tabs), the coupon row's actions, the store page and the
 * browser's hot deals, against the test backend.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchResultsTest {

    /**
     * A key and array, not a whole object: two stores with vendor ids 11 and 12 and commissions
     * 4.5 and 2. Callers wrap it in braces together with a coupons fragment. The first store's
     * description and exception text are what the info dialog test reads.
     */
    private static final String STORES = "\"stores\":["
            + "{\"vendor_id\":11,\"name\":\"Shoe Hub\",\"commission\":4.5,\"affiliate_url\":\"https://shoehub.example/go\","
            + "\"logo_url\":\"https://app.shop-rewards.example/logo11.png\",\"description\":\"Shoes for all\",\"exception_info\":\"No sale items\"},"
            + "{\"vendor_id\":12,\"name\":\"Boot Barn\",\"commission\":2,\"affiliate_url\":\"https://bootbarn.example/go\","
            + "\"logo_url\":\"https://app.shop-rewards.example/logo12.png\",\"description\":\"Boots\",\"exception_info\":\"\"}]";

    private TestBackend backend;
    /**
     * The results screen of the current test. list and couponRow read views from it, so search
     * must run first.
     */
    private ActivityController<AllResultsActivity> controller;
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Starts each test signed out, so shop now asks the user to sign in unless a test sets a
        // token.
        UserToken.setToken(UserToken.UNAUTHORIZED_FLAG);
        backend = TestBackend.start();
    }

    @After
    public void tearDown() throws Exception {
        // Resumed screens stay subscribed to the app's static buses: close them all.
        for (ActivityController<?> screen : started) {
            screen.pause().stop().destroy();
        }
        backend.stop();
        UserToken.setToken(UserToken.UNAUTHORIZED_FLAG);
    }

    /**
     * Builds one coupon object whose label is "Deal " plus the id and whose code is "CODE" plus
     * the id. For example, coupon(102, 12, ...) gives label Deal 102 and code CODE102, the values
     * the row assertions read back.
     */
    private static String coupon(int id, int vendorId, String merchant) {
        return "{\"coupon_id\":" + id + ",\"vendor_id\":" + vendorId + ",\"coupon_type\":\"code\",\"restrictions\":\"\","
                + "\"label\":\"Deal " + id + "\",\"coupon_code\":\"CODE" + id + "\",\"expiration_date\":\"2030-05-31\","
                + "\"affiliate_url\":\"https://deals.example/" + id + "\",\"vendor_logo_url\":\"https://app.shop-rewards.example/logo.png\","
                + "\"vendor_commission\":4.5,\"merchant_name\":\"" + merchant + "\"}";
    }

    /**
     * Ids start at 101. Odd positions go to vendor 11 and even ones to vendor 12, so count 2 gives
     * 101 at vendor 11 and 102 at vendor 12. A count of 0 gives an empty array.
     */
    private static String coupons(int count) {
        StringBuilder json = new StringBuilder("\"coupons\":[");
        for (int i = 1; i <= count; i++) {
            json.append(i > 1 ? "," : "").append(coupon(100 + i, i % 2 == 1 ? 11 : 12, i % 2 == 1 ? "Shoe Hub" : "Boot Barn"));
        }
        return json.append("]").toString();
    }

    /** Opens the results as MainActivity's search does and waits for the first page. */
    private AllResultsActivity search(String answer) throws Exception {
        // The answer must be registered before the activity is built, because the search is sent
        // during setup.
        backend.answer("search/", answer);
        Intent intent = new Intent(App.application, AllResultsActivity.class).putExtra("search_word", "shoes");
        controller = start(AllResultsActivity.class, intent);
        // The first search asks for page 1 with the keyword from the extra. Requests the app makes
        // for other paths at start are skipped by searchRequest.
        assertEquals("/rest/shop/api/v1/search/?keyword=shoes&page=1", searchRequest().getPath());
        // Waits for either a laid-out coupon row or a toast. This lets the same helper serve a
        // successful search and a failed one that shows no rows.
        await(() -> list(R.id.extra_recycler_view).getChildCount() > 0
                || ShadowToast.getTextOfLatestToast() != null);
        return controller.get();
    }

    private <T extends android.app.Activity> ActivityController<T> start(Class<T> screen, Intent intent) {
        // setup drives the screen through create, start, resume and visible. Recording the
        // controller lets tearDown close the screen, whatever the test did.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        started.add(controller);
        return controller;
    }

    /** The next search the backend got (the app's start also fetches other things). */
    private RecordedRequest searchRequest() throws InterruptedException {
        RecordedRequest request;
        do {
            // Waits up to five seconds for each request and returns null when none arrives in that
            // time. The loop only continues past requests whose path lacks the search part.
            request = backend.server.takeRequest(5, TimeUnit.SECONDS);
        } while (request != null && !request.getPath().contains("/search/"));
        return request;
    }

    private RecyclerView list(int id) {
        return controller.get().findViewById(id);
    }

    private View couponRow(int position) {
        // findViewHolderForAdapterPosition returns null for a position with no bound view holder,
        // so only rows that are laid out can be read.
        return list(R.id.extra_recycler_view).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void bothTabsListTheFoundStoresAndCouponsAndAStoreCanBeKeptInMyStores() throws Exception {
        AllResultsActivity activity = search("{" + STORES + "," + coupons(2) + "}");

        RecyclerView stores = list(R.id.hot_deals_recycler_view);
        assertEquals(2, stores.getAdapter().getItemCount());
        assertEquals("Shoe Hub", text(stores.getChildAt(0), R.id.storeName));
        // Commission 4.5 from the stores fragment is shown with the suffix "% Cash Back".
        assertEquals("4.5% Cash Back", text(stores.getChildAt(0), R.id.storeCashBack));
        assertEquals("Boot Barn", text(stores.getChildAt(1), R.id.storeName));
        assertEquals(2, list(R.id.extra_recycler_view).getAdapter().getItemCount());
        assertEquals("Deal 101", text(couponRow(0), R.id.restrictions));
        assertEquals("CODE102", text(couponRow(1), R.id.couponCode));
        // The expiration field arrives as year-month-day and is shown as month/day/year after
        // "Expires".
        assertEquals("Expires 05/31/2030", text(couponRow(1), R.id.expireDate));
        // Both stores in the answer are written to the merchants table.
        assertEquals(2, count(DataContract.URI_MERCHANTS, null));

        // The first click on the second store's checkbox adds vendor 12 to favourites, and the
        // second click removes it, leaving the table empty.
        stores.getChildAt(1).findViewById(R.id.favoriteCheckBox).performClick();
        assertEquals(1, count(DataContract.URI_FAVORITES, "12"));
        stores.getChildAt(1).findViewById(R.id.favoriteCheckBox).performClick();
        assertEquals(0, count(DataContract.URI_FAVORITES, null));

        // Tapping the first store row opens StoreActivity with that store's vendor id, 11.
        stores.getChildAt(0).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(StoreActivity.class.getName(), store.getComponent().getClassName());
        assertEquals(11L, store.getLongExtra("vendor_id", 0));
    }

    @Test
    public void aFailedSearchSaysSoAndShowsNoRecords() throws Exception {
        // A body that is not JSON makes the search fail. search still returns here because its
        // wait also accepts a toast.
        search("Service unavailable");

        assertEquals(App.application.getString(R.string.search_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.no_records_view).getVisibility());
    }

    @Test
    public void scrollingToTheEndOfAHundredCouponsAsksForPage2() throws Exception {
        // One hundred coupons fill the first page. The pager moves to the coupons tab at index 1
        // and the list scrolls to its last row, which makes the screen ask for the next page.
        search("{" + STORES + "," + coupons(100) + "}");
        ((ViewPager) controller.get().findViewById(R.id.viewpager)).setCurrentItem(1);
        list(R.id.extra_recycler_view).scrollToPosition(99);
        idle();

        assertEquals("/rest/shop/api/v1/search/?keyword=shoes&page=2", searchRequest().getPath());
        // The backend returns the same hundred coupons again, so the static dealsArray reaches 200
        // once page 2 is appended. The adapter count is checked against the same total.
        await(() -> AllResultsActivity.dealsArray.size() == 200);
        assertEquals(200, list(R.id.extra_recycler_view).getAdapter().getItemCount());
    }

    @Test
    public void couponShopNowOpensTheBrowserSignedInAndAsksToSignInOtherwise() throws Exception {
        AllResultsActivity activity = search("{" + STORES + "," + coupons(2) + "}");

        // While signed out, shop now shows an alert dialog. Its positive button starts
        // LoginActivity, with calling_activity naming the browser screen, so the login can go on
        // there.
        couponRow(0).findViewById(R.id.btnShopNow).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("BrowserDealsActivity", login.getStringExtra("calling_activity"));

        // With a token set, the same tap on the second coupon opens the browser directly.
        UserToken.setToken("user-1");
        couponRow(1).findViewById(R.id.btnShopNow).performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserDealsActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals(12L, browser.getLongExtra("vendor_id", 0));
        assertEquals(102L, browser.getLongExtra("coupon_id", 0));
        assertEquals("https://deals.example/102", browser.getStringExtra("affiliate_url"));
        // The expected commission is 2, the value for store 12 in the stores fragment, not the 4.5
        // in the coupon's own vendor_commission field.
        assertEquals(2f, browser.getFloatExtra("vendor_commission", 0), 0);
    }

    @Test
    public void couponShareOpensAShareChooserWithTheLink() throws Exception {
        UserToken.setToken("user-1");
        AllResultsActivity activity = search("{" + STORES + "," + coupons(2) + "}");

        // Share wraps an ACTION_SEND intent in a chooser. The shared text holds the first coupon's
        // affiliate link.
        couponRow(0).findViewById(R.id.shareButton).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://deals.example/101"));
    }

    @Test
    public void couponLogoOpensTheStoreWhoseInfoShowsItsDescription() throws Exception {
        AllResultsActivity activity = search("{" + STORES + "," + coupons(2) + "}");

        // The first coupon belongs to vendor 11. Building StoreActivity from the started intent
        // shows that store, whose data came from the merchants the search stored.
        couponRow(0).findViewById(R.id.storeLogo).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(StoreActivity.class.getName(), intent.getComponent().getClassName());
        StoreActivity store = start(StoreActivity.class, intent).get();
        assertEquals("Shoe Hub", ((TextView) store.findViewById(R.id.storeName)).getText().toString());

        // idle lets the dialog fragment's transaction run before it is looked up by its tag, info.
        store.findViewById(R.id.infoButton).performClick();
        idle();
        InfoDialog info = (InfoDialog) store.getSupportFragmentManager().findFragmentByTag("info");
        assertTrue(info.getDialog().isShowing());
        assertEquals("Shoes for all", text(info.getView(), R.id.description));
        assertEquals("No sale items", text(info.getView(), R.id.exceptions));
    }

    @Test
    public void browserOpensTheDealAndPagesThroughTheVendorsHotDeals() throws Exception {
        // Three hot deals: 201 and 203 for vendor 11, and 202 for vendor 12. fetchData stores them
        // in the hot deals table, and the test waits for that row count.
        backend.answer("coupons/", "[" + coupon(201, 11, "Shoe Hub") + "," + coupon(202, 12, "Boot Barn") + ","
                + coupon(203, 11, "Shoe Hub") + "]");
        new HotDealsRequest(App.application).fetchData();
        await(() -> count(DataContract.URI_HOT_DEALS, null) == 3);

        // Opens the browser for vendor 11 at coupon 203. The test expects the pager to hold only
        // vendor 11's two deals, with coupon 203 on the current page, index 1.
        Intent intent = new Intent(App.application, BrowserDealsActivity.class)
                .putExtra("vendor_id", 11L).putExtra("coupon_id", 203L)
                .putExtra("affiliate_url", "https://deals.example/203").putExtra("vendor_commission", 4.5f);
        BrowserDealsActivity browser = start(BrowserDealsActivity.class, intent).get();
        idle();

        assertEquals("https://deals.example/203", shadowOf((WebView) browser.findViewById(R.id.webView)).getLastLoadedUrl());
        ViewPager pager = browser.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("CODE203", text(page(pager).getView(), R.id.couponCode));
        pager.setCurrentItem(0);
        idle();
        assertEquals("CODE201", text(page(pager).getView(), R.id.couponCode));
        assertEquals(" Ongoing", text(page(pager).getView(), R.id.expireDate));
    }

    @Test
    public void browserFromTheReminderOpensItsLinkAndRecordsTheDomain() {
        // The reminder path passes the domain and uses AppExtension's keys for the vendor id and
        // link instead of the extras the coupon path uses.
        Intent intent = new Intent(App.application, BrowserDealsActivity.class)
                .putExtra("FROM_REMINDER", true).putExtra("DOMAIN", "shoehub.example")
                .putExtra(AppExtension.vendor_id, "11").putExtra(AppExtension.url_name, "https://shoehub.example/go");
        BrowserDealsActivity browser = start(BrowserDealsActivity.class, intent).get();

        assertEquals("https://shoehub.example/go", shadowOf((WebView) browser.findViewById(R.id.webView)).getLastLoadedUrl());
        // The activated domains are stored as a JSON string, so a match is the domain in quotes,
        // as a key.
        assertTrue(Utils.retrieveDomainsWithActivatedCashback(browser).contains("\"shoehub.example\""));
    }

    private static PageFragment page(ViewPager pager) {
        // Asks the pager's adapter for the item at the current index and casts it to the page
        // fragment whose view is read.
        return (PageFragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
    }

    /**
     * Counts the rows at uri. When vendorId is given, only rows with that vendor_id are counted;
     * otherwise all rows are. The cursor is closed before the count is returned.
     */
    private static int count(android.net.Uri uri, String vendorId) {
        Cursor cursor = App.application.getContentResolver().query(uri, null,
                vendorId == null ? null : "vendor_id=?", vendorId == null ? null : new String[]{vendorId}, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void idle() {
        // Moves the main looper forward 50 ms, running posted work and work delayed by up to that
        // long.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
    }
}
