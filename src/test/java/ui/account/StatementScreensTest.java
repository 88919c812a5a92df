/*
 * A parameterized Robolectric test run once per statement screen under ui.account. Each parameter
 * set gives the activity, the backend path it fetches, the header expected on each of three rows,
 * and a JSON row template. In a template, single quotes become double quotes, '@' becomes a date
 * and '#' becomes the row's index. The tests open the screen through an ActivityController and
 * await row counts, the progress dialog and request counts. They then compare headers,
 * recycled-row looks and the number of rows stored under the same path in the content provider.
 */
package ui.account;

import static com.teldania.testing.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.teldania.R;
import com.teldania.UserToken;
import com.teldania.testing.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.mockwebserver.RecordedRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import db.DataContract;

/**
 * Each statement screen, started as MainActivity's account rows start it (plain intent, signed
 * in), against the local backend: three rows over two months (two years for transferred shares).
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class StatementScreensTest {

    /**
     * Two dates in November 2023 and one in January 2024. Only the first row of each month shows a
     * header, so the second November row expects "".
     */
    static final String[] DATES = {"2023-11-05", "2023-11-20", "2024-01-02"};
    static final String[] MONTHS = {"November 2023", "", "January 2024"};

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> screens() {
        // The transferred-shares screen groups by year instead of month. Only its template uses
        // '#', so each of its rows gets a different Stock_Awards_Shares value: 0, 1 and 2.
        return Arrays.asList(new Object[][]{
                {"awardsandadjusment.AwardsAndAdjustmentActivity", "awards", MONTHS,
                        "{'Dateadded':'@','AdjustTime':'@','AdjustReasonName':'Bonus','AdjustAmt':1.5,'AdjustShares':2,'AdjustBitcoin':0.001}"},
                {"referrals.ReferralsActivity", "referrals", MONTHS,
                        "{'joined':'@','name':'Ann','last_name':'Lee','email':'ann.lee','stock_shares':1,'referral_bonuses':5,"
                                + "'last_download':'@','member_status_code':'A','shopper':'Y','referral_bitcoin':0.001}"},
                {"bitcointransfers.BitcoinTransfersActivity", "bitcoin_transfers", MONTHS,
                        "{'BitcoinValue':'10.00','WalletAddress':'w1','status':'done','status_updated':'2024-02-03 14:30:00','tx_id':'t1',"
                                + "'dateadded':'@','fee':0.0001,'NumBitcoin':0.002,'DataSource':'shop'}"},
                {"transferred.TransferredSharesActivity", "transferred_shares", new String[]{"2023", "", "2024"},
                        "{'Dateadded':'@','NumShares':3,'CostBasisOfEachShare':2.5,'VendorTran_Shares':1,'Adjustment_Shares':1,"
                                + "'Referral_Shares':1,'Stock_Awards_Shares':#}"},
                {"missingorpending.PendingTransactionActivity", "pending", MONTHS,
                        "{'vendor_id':7,'visit_id':70,'mid':1,'vendor_name':'Shop','member_comment':'','verify_time':'@',"
                                + "'order_date':'@','reason_description':'Waiting','pending_tran_id':9,'gross_amount':20,"
                                + "'tax_amount':1,'entry_time':'@','member_share':2,'confirmation_no':'C1','shipping_amount':0}"},
                {"payments.PaymentsActivity", "payments", MONTHS,
                        "{'payment_date':'@','payment_amount':12.5,'cleared':'yes','check_number':1001,'send_to':'Ann Lee'}"},
                {"shoppingreport.ShoppingReportActivity", "orders", MONTHS,
                        "{'vendor_id':7,'purchase_total':40,'confirmation_number':'C1','order_date':'@','order_id':'O1',"
                                + "'posted_date':'@','vendor_name':'Shop','vendor_logo_url':'https://x/l.png',"
                                + "'shared_stock_amount':1.2,'cash_back':2,'cash_numbitcoin':0.0001}"},
        });
    }

    private final String activity;
    private final String path;
    private final String[] headers;
    private final String row;
    private TestBackend backend;
    private ActivityController<?> controller;
    /**
     * takeRequest removes each request from the server's queue, so the paths are kept here to let
     * later counts include earlier requests.
     */
    private final List<String> requests = new ArrayList<>();

    public StatementScreensTest(String activity, String path, String[] headers, String row) {
        // The parameter omits the package prefix, which is added here to form the name that
        // Class.forName loads.
        this.activity = "ui.account." + activity;
        this.path = path;
        this.headers = headers;
        this.row = row;
    }

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        UserToken.setToken("t");
    }

    @After
    public void tearDown() throws Exception {
        // Puts back the US locale, because the listing test switches to Germany and the default
        // locale is process-wide.
        Locale.setDefault(Locale.US);
        close();
        backend.stop();
    }

    /** In a locale with a decimal comma; each row looks the same on a recycled row view. */
    @Test
    public void listsTheRowsByMonthAndOnceOnASecondVisit() throws Exception {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < DATES.length; i++) {
            // For i = 2, every '@' becomes 2024-01-02 and '#' becomes 2; the quote swap then turns
            // the template into valid JSON.
            rows.add(row.replace("@", DATES[i]).replace("#", String.valueOf(i)).replace('\'', '"'));
        }
        // List.toString yields "[a, b, c]", which is already a JSON array of the three objects.
        backend.answer(path, rows.toString());
        // The German locale uses a decimal comma, so the screens must still parse and show the
        // backend's decimal points.
        Locale.setDefault(Locale.GERMANY);

        open();
        await(() -> rowCount() == 3 && !progressShowing());
        for (int i = 0; i < 3; i++) {
            assertEquals(headers[i], header(rowView(i)));
            for (int j = 0; j < 3; j++) {
                // Each row is rendered again into every row's view as the convertView. Its looks
                // must match the freshly built row, which catches visibility or text left over
                // from the view it reused.
                assertEquals(looks(rowView(i)), looks(list().getAdapter().getView(i, rowView(j), list())));
            }
        }
        if (path.equals("bitcoin_transfers")) {
            // status_updated 2024-02-03 14:30:00 should appear as "Feb 03".
            assertEquals("Feb 03", ((TextView) rowView(0).findViewById(R.id.statusUpdateTextView)).getText().toString());
        }

        close();
        open();
        // Shopping report fetches only while no order is stored.
        int fetches = path.equals("orders") ? 1 : 2;
        // The other screens fetch again on the second visit, so their path is requested twice in
        // total. Seeing three rows both on screen and in storage after that shows the repeated
        // answer was not added twice.
        await(() -> requestsToPath() == fetches && !progressShowing() && rowCount() == 3);
        // Runs the looper a while longer, then recounts, so an insert or reload landing late would
        // show up as extra rows.
        settle();
        assertEquals(3, rowCount());
        assertEquals(3, storedRows());
    }

    @Test
    public void emptyAnswerShowsNoRecords() throws Exception {
        emptyScreen("[]");
    }

    @Test
    public void aRowMissingItsFieldsEndsTheWaitWithNoRecords() throws Exception {
        // An object with none of the row's fields must still stop the progress dialog and leave
        // the list empty.
        emptyScreen("[{}]");
    }

    private void emptyScreen(String answer) throws Exception {
        backend.answer(path, answer);

        open();
        // Waits for exactly the screen's one request and for its progress dialog to close before
        // checking the empty view.
        await(() -> requestsToPath() == 1 && !progressShowing());
        settle();
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.no_records_view).getVisibility());
        assertEquals(0, rowCount());
    }

    private void open() throws Exception {
        Class<? extends Activity> cls = Class.forName(activity).asSubclass(Activity.class);
        controller = Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls)).setup();
    }

    private void close() {
        if (controller != null) {
            // The activity is fully destroyed so the next open() builds a fresh one. Clearing the
            // field lets tearDown call close() again without effect.
            controller.pause().stop().destroy();
            controller = null;
        }
    }

    /** Requests the screen sent to its path (the app's start sends others). */
    private int requestsToPath() {
        try {
            // With a zero timeout, takeRequest returns null as soon as no request is queued, so
            // this loop drains only what has already arrived.
            for (RecordedRequest r; (r = backend.server.takeRequest(0, TimeUnit.MILLISECONDS)) != null; ) {
                requests.add(r.getPath());
            }
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        // Only paths ending in "/v1/<path>/" count. For the payments screen that is
        // "/v1/payments/", so other requests the app sends at start are ignored.
        return (int) requests.stream().filter(p -> p.endsWith("/v1/" + path + "/")).count();
    }

    private ListView list() {
        return controller.get().findViewById(R.id.list);
    }

    private int rowCount() {
        // The list may carry footer views, which are not data rows and are left out of the count.
        return list().getAdapter().getCount() - list().getFooterViewsCount();
    }

    private View rowView(int position) {
        return list().getAdapter().getView(position, null, list());
    }

    /** The month (or year) header a row shows, "" when it shows none. */
    static String header(View row) {
        TextView header = row.findViewById(R.id.monthYear);
        // Rows of the transferred-shares screen use a year view instead of monthYear.
        if (header == null) {
            header = row.findViewById(R.id.year);
        }
        return header.getVisibility() == View.VISIBLE ? header.getText().toString() : "";
    }

    /** Each shown view's text, height limit and background colour, depth first. */
    private static String looks(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            // A hidden view stands for its whole subtree, so content inside hidden views is not
            // compared.
            return "hidden";
        }
        Drawable background = view.getBackground();
        // Views without a plain colour background count as colour 0.
        String looks = "" + (background instanceof ColorDrawable ? ((ColorDrawable) background).getColor() : 0);
        if (view instanceof TextView) {
            looks += "/" + ((TextView) view).getText() + "/" + ((TextView) view).getMaxHeight();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            looks += "\n" + looks(((ViewGroup) view).getChildAt(i));
        }
        return looks;
    }

    /** The screen's progress dialog is up (hide() keeps it showing with its window gone). */
    private boolean progressShowing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null means no dialog has been created yet.
        return dialog != null && dialog.isShowing() && dialog.getWindow().getDecorView().getVisibility() == View.VISIBLE;
    }

    private int storedRows() {
        // Each screen stores its rows under a provider URI named like its backend path, such as
        // BASE_CONTENT_URI/payments.
        Uri uri = Uri.withAppendedPath(DataContract.BASE_CONTENT_URI, path);
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, null)) {
            return cursor.getCount();
        }
    }

    /** Lets late work (inserts, reloads) land before the final checks. */
    static void settle() throws InterruptedException {
        // Fifteen rounds of idling the main looper, with 20 ms real-time sleeps between them, give
        // about 300 ms for background work to post results.
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
