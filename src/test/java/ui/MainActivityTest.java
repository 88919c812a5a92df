/*
 * Robolectric tests that start MainActivity and check it through its data-bound account layout,
 * toolbar menu, favourites list and settings dialog. Each test reads screens started from the
 * shadow activity's next-started intent, and reads stored rows through the app's content provider.
 * Each test signs in through UserToken first. Only the account test starts a TestBackend, which
 * tearDown stops when set. Work that loads asynchronously is awaited with waitFor, which pumps the
 * main looper until a condition holds or ten seconds pass.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.teldania.App;
import com.teldania.R;
import com.teldania.UserToken;
import com.teldania.databinding.LayoutAccountBinding;
import com.teldania.firebase.notification.NotificationInteractor;
import com.teldania.testing.TestBackend;
import com.teldania.tutorial.UtilsTutorial;
import com.teldania.ui.StoreActivity;
import com.teldania.ui.allresults.AllResultsActivity;
import com.teldania.ui.login.LoginActivity;
import com.teldania.ui.notification.NotificationActivity;
import com.torlatec.AppExtension;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import db.DataContract;
import ui.account.awardsandadjusment.AwardsAndAdjustmentActivity;
import ui.account.bitcointransfers.BitcoinTransfersActivity;
import ui.account.missingorpending.PendingTransactionActivity;
import ui.account.payments.PaymentsActivity;
import ui.account.referrals.ReferralsActivity;
import ui.account.shoppingreport.ShoppingReportActivity;
import ui.account.transferred.TransferredSharesActivity;

/**
 * The main screen: account summary, its rows and settings, My Stores and the toolbar. Only the
 * account test needs the backend; elsewhere the screen's requests fail and it shows no figures.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * One account object as the backend returns it. pendingshares arrives as the string "1.25",
     * and the test expects it shown as "1.2500". total_stock 40 at the first stock price of 2.5
     * should display as "40.0000 ($100.00)".
     */
    private static final String ACCOUNT = "{\"token\":\"user-42\",\"email\":\"ann@example.com\","
            + "\"total_earned\":1234.5,\"cashback\":1000,\"referral_bonuses\":200,\"adj_member_share\":34.5,"
            + "\"cash_pending_amount\":12.25,\"payments_total_amount\":900,\"next_check_amount\":25,"
            + "\"next_payment_date_string\":\"Jun 1\",\"total_stock\":40,\"shopping_shares\":10.5,"
            + "\"ReferralShares\":20,\"stockawards\":9.5,\"pendingshares\":\"1.25\",\"sharespendingtransfer\":3,"
            + "\"transferredshares\":30,\"ShoppingBitcoin\":0.001,\"ReferralBitcoin\":0.0002,\"AdjBitcoin\":0.00003,"
            + "\"TotalBitcoin\":0.00123,\"PendingBitcoin\":0.0001,\"NextBitcoinTransfer\":0.0005,\"TransferredBitcoin\":0.0006}";

    /**
     * Stays null unless a test starts it, which is why tearDown checks it.
     */
    private TestBackend backend;

    @Before
    public void setUp() throws Exception {
        // Set before any activity is built so MainActivity sees a signed-in user; the signed-out
        // test overwrites it.
        UserToken.setToken("user-42");
    }

    @After
    public void tearDown() throws Exception {
        if (backend != null) {
            backend.stop();
        }
    }

    @Test
    public void showsAndStoresTheAccountAndSyncsHotDeals() throws Exception {
        backend = TestBackend.start();
        // Each endpoint answers with two items, and the checks expect only the first of each to be
        // used: stock price 2.5 rather than 9, and total_earned 1234.5 rather than 1. The two
        // coupons should become two hot-deal rows.
        backend.answer("stock_price/", "[{\"stock_price\":2.5},{\"stock_price\":9}]")
                .answer("account/", "[" + ACCOUNT + ",{\"total_earned\":1}]")
                .answer("coupons/featured/", "[" + coupon(1) + "," + coupon(2) + "]");

        LayoutAccountBinding b = account(Robolectric.buildActivity(MainActivity.class).setup().get());
        // The figures load asynchronously, so the formatted total is awaited first; once it reads
        // "$1,234.50", the other fields are checked at once.
        waitFor(() -> b.tableCashTotals.tvCashbackTotal.getText().toString().equals("$1,234.50"));

        assertEquals("10.5000", b.tableStockTotals.tvShopping.getText().toString());
        assertEquals("9.5000", b.tableStockTotals.tvAwards.getText().toString());
        // 40 shares × 2.5 per share = 100, shown in dollars beside the four-decimal share count.
        assertEquals("40.0000 ($100.00)", b.tableStockTotals.tvStockTotal.getText().toString());
        assertEquals("1.2500", b.tableStockStatus.tvStockPending.getText().toString());
        assertEquals("30.0000", b.tableStockStatus.tvStockTransferred.getText().toString());
        assertEquals("$1,000.00", b.tableCashTotals.tvShoppingCashback.getText().toString());
        assertEquals("$12.25", b.tableCashStatus.tvPending.getText().toString());
        assertEquals("$900.00", b.tableCashStatus.tvPaid.getText().toString());
        assertEquals("Next check: $25.00", b.tableCashStatus.tvAbove.getText().toString());
        assertEquals("Next payment date: Jun 1", b.tableCashStatus.tvBelow.getText().toString());
        // Bitcoin amounts show eight decimals, so 0.00123 becomes "0.00123000".
        assertEquals("0.00123000", b.tableBitcoinTotals.tvBitcoinTotal.getText().toString());
        assertEquals("0.00050000", b.tableBitcoinStatus.tvNextBitcoinTransfer.getText().toString());

        // The stored account row joins the account answer with the first stock price, 2.5, taken
        // from the separate stock_price endpoint.
        try (Cursor row = App.application.getContentResolver().query(DataContract.URI_CASH_BACK_ACCOUNT, null, null, null, null)) {
            assertEquals(1, row.getCount());
            row.moveToFirst();
            assertEquals(1234.5, row.getDouble(row.getColumnIndex("total_earned")), 1e-9);
            assertEquals(0.00123, row.getDouble(row.getColumnIndex("TotalBitcoin")), 1e-9);
            assertEquals(2.5, row.getDouble(row.getColumnIndex("stock_price")), 1e-9);
            assertEquals("ann@example.com", row.getString(row.getColumnIndex("email")));
        }
        // Hot deals are synced separately from the account, so their two rows are awaited on their
        // own.
        waitFor(() -> count(DataContract.URI_HOT_DEALS) == 2);

        // A second visit replaces the account row; a null payment date shows empty.
        backend.answer("account/", "[" + ACCOUNT.replace("\"Jun 1\"", "null") + "]");
        // A second MainActivity in the same test fetches again, now with next_payment_date_string
        // set to null.
        LayoutAccountBinding again = account(Robolectric.buildActivity(MainActivity.class).setup().get());
        waitFor(() -> again.tableCashTotals.tvCashbackTotal.getText().toString().equals("$1,234.50"));
        // One row after two visits means the second account replaced the first rather than being
        // appended.
        assertEquals(1, count(DataContract.URI_CASH_BACK_ACCOUNT));
        // A null date should leave the label's suffix empty rather than printing "null".
        assertEquals("Next payment date: ", again.tableCashStatus.tvBelow.getText().toString());
    }

    @Test
    public void headersToggleTheirTablesAndRowsOpenTheirScreens() {
        // No backend is started here, so the figures stay empty; only expanding, collapsing and
        // navigation are checked.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LayoutAccountBinding b = account(activity);

        // Headers and tables are paired by index; each table starts expanded, the first click
        // hides it, and the second shows it again.
        View[] headers = {b.tvStockTotals, b.tvStockStatus, b.tvCashTotals, b.tvCashStatus, b.tvBitcoinTotals, b.tvBitcoinStatus};
        ExpandableRelativeLayout[] tables = {b.tableStockTotals.expandLayout, b.tableStockStatus.expandLayout,
                b.tableCashTotals.expandLayout, b.tableCashStatus.expandLayout,
                b.tableBitcoinTotals.expandLayout, b.tableBitcoinStatus.expandLayout};
        for (int i = 0; i < headers.length; i++) {
            assertEquals(View.VISIBLE, tables[i].getVisibility());
            headers[i].performClick();
            assertEquals(View.GONE, tables[i].getVisibility());
            headers[i].performClick();
            assertEquals(View.VISIBLE, tables[i].getVisibility());
        }

        // Rows and the screens they should start are paired by index. getNextStartedActivity
        // removes the intent it returns, so each check sees only the intent from its own click.
        View[] rows = {b.flShoppingReport, b.flTransactions, b.flAward, b.flReferrals, b.flPayments, b.flShares, b.flBitcoinTransfer};
        Class<?>[] screens = {ShoppingReportActivity.class, PendingTransactionActivity.class, AwardsAndAdjustmentActivity.class,
                ReferralsActivity.class, PaymentsActivity.class, TransferredSharesActivity.class, BitcoinTransfersActivity.class};
        for (int i = 0; i < rows.length; i++) {
            rows[i].performClick();
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        b.flStoreVisits.performClick();
        // The store-visits row is expected to start no screen at all.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void signedOutARowAsksForSignIn() {
        // With this token value the screen treats the user as signed out.
        UserToken.setToken(UserToken.UNAUTHORIZED_FLAG);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        account(activity).flPayments.performClick();

        // No statement screen starts; a dialog appears instead, and its positive button should
        // lead to the login screen once the main looper has run.
        assertNull(shadowOf(activity).getNextStartedActivity());
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login intent carries "MainActivity" as its calling_activity extra.
        assertEquals("MainActivity", login.getStringExtra("calling_activity"));
    }

    @Test
    public void toolbarSearchesAndBadgeCountsUnseenNotifications() {
        // Three notifications are added before the activity exists; the badge is expected to read
        // "2", so the one added with true as its last argument is not counted.
        NotificationInteractor.getInstance().addNewNotification("a", "A", null, "1", null, null, false);
        NotificationInteractor.getInstance().addNewNotification("b", "B", null, "2", null, null, false);
        NotificationInteractor.getInstance().addNewNotification("c", "C", null, "3", null, null, true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The toolbar menu is filled after setup, so its notifications item is awaited before use.
        waitFor(() -> toolbar.getMenu().findItem(R.id.action_notifications) != null);

        MenuItem notifications = toolbar.getMenu().findItem(R.id.action_notifications);
        TextView badge = notifications.getActionView().findViewById(R.id.menu_badge);
        waitFor(() -> "2".equals(badge.getText().toString()));
        notifications.getActionView().performClick();
        assertEquals(NotificationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        // Passing true submits the query, which should open AllResultsActivity with the text as
        // its search_word extra.
        search.setQuery("shoes", true);
        Intent results = shadowOf(activity).getNextStartedActivity();
        assertEquals(AllResultsActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("shoes", results.getStringExtra("search_word"));
    }

    @Test
    public void myStoresListsFavouritesOpensAStoreAndRemovesThem() {
        // Favourites are inserted before the activity starts, so the list loads them on its first
        // query.
        favorite(11, "Alpha Shoes");
        favorite(12, "Beta Books");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.favorites_recycler_view);
        View noRecords = activity.findViewById(R.id.no_records_view);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals(View.GONE, noRecords.getVisibility());
        assertEquals("Alpha Shoes", ((TextView) list.getChildAt(0).findViewById(R.id.favorite_store_name)).getText().toString());

        // The second row is Beta Books, so the store screen should get vendor_id 12.
        list.getChildAt(1).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(StoreActivity.class.getName(), store.getComponent().getClassName());
        assertEquals(12L, store.getLongExtra("vendor_id", 0));

        // Removing one favourite leaves one row; removing the last should show no_records_view and
        // empty the favourites table.
        list.getChildAt(0).findViewById(R.id.favorite_store_remove).performClick();
        waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.favorite_store_remove).performClick();
        waitFor(() -> noRecords.getVisibility() == View.VISIBLE);
        assertEquals(0, count(DataContract.URI_FAVORITES));
    }

    @Test
    public void settingsStoreTheReminderDelayAndPreselectIt() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LayoutAccountBinding b = account(activity);

        b.flSettings.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With no delay stored yet, the 15 option is preselected.
        assertTrue(((RadioButton) dialog.findViewById(R.id.rb_delay_15)).isChecked());
        dialog.findViewById(R.id.rb_delay_30).performClick();
        // Choosing 30 stores 30 × 60 × 1000 = 1800000 milliseconds, both in UtilsTutorial's
        // setting and in AppExtension.
        assertEquals(1800000L, UtilsTutorial.getReminderDelay(activity));
        assertEquals(1800000L, AppExtension.getDelay());
        dialog.dismiss();

        // Reopening the dialog should preselect the stored 30 option and no longer the 15 default.
        b.flSettings.performClick();
        RadioGroup group = ShadowDialog.getLatestDialog().findViewById(R.id.rg_reminder_delay);
        assertEquals(R.id.rb_delay_30, group.getCheckedRadioButtonId());
        assertFalse(((RadioButton) group.findViewById(R.id.rb_delay_15)).isChecked());
    }

    /**
     * The account summary is an included data-bound layout with id account; getBinding returns the
     * binding already attached to that root view.
     */
    private static LayoutAccountBinding account(Activity activity) {
        return DataBindingUtil.getBinding(activity.findViewById(R.id.account));
    }

    /**
     * Inserts a favourite straight through the content provider, with is_favorite set to 1,
     * bypassing the UI.
     */
    private static void favorite(long vendorId, String name) {
        ContentValues values = new ContentValues();
        values.put("vendor_id", vendorId);
        values.put("name", name);
        values.put("commission", 5.0);
        values.put("affiliate_url", "https://shop.example/" + vendorId);
        values.put("is_favorite", 1);
        App.application.getContentResolver().insert(DataContract.URI_FAVORITES, values);
    }

    /**
     * Builds one featured-coupon JSON object whose id also appears in its label, code and
     * affiliate URL, so coupon(1) and coupon(2) differ.
     */
    private static String coupon(long id) {
        return "{\"coupon_id\":" + id + ",\"vendor_id\":7,\"coupon_type\":\"code\",\"restrictions\":\"none\","
                + "\"label\":\"Deal " + id + "\",\"coupon_code\":\"C" + id + "\",\"expiration_date\":\"2030-01-01\","
                + "\"affiliate_url\":\"https://shop.example/d" + id + "\",\"vendor_logo_url\":\"\","
                + "\"vendor_commission\":4.5,\"merchant_name\":\"Shop\"}";
    }

    /**
     * Counts every row the provider returns for the URI, with no selection.
     */
    private static int count(android.net.Uri uri) {
        try (Cursor cursor = App.application.getContentResolver().query(uri, null, null, null, null)) {
            return cursor.getCount();
        }
    }

    /**
     * Each pass advances the main looper by 20 ms of shadow time, then tests the condition. It
     * then sleeps 10 ms of real time so background threads can deliver results. After 10 seconds
     * of wall-clock time it fails with an AssertionError.
     */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
