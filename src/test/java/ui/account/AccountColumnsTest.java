/*
 * Robolectric tests that insert a cashback_accounts row with chosen total_earned and TotalBitcoin
 * values, then open statement screens against a TestBackend. The backend answers with one award,
 * no referrals and one order. The tests check which money and bitcoin columns and row fields are
 * visible: zero totals are expected to hide them, and non-zero totals to keep them. Each opened
 * activity's controller is kept, so tearDown can destroy every screen before stopping the backend.
 */
package ui.account;

import static com.teldania.testing.TestBackend.await;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.teldania.R;
import com.teldania.UserToken;
import com.teldania.testing.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import db.DataContract;
import ui.account.awardsandadjusment.AwardsAndAdjustmentActivity;
import ui.account.referrals.ReferralsActivity;
import ui.account.shoppingreport.ShoppingReportActivity;

/**
 * The account row in cashback_accounts decides which money columns the statements show.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountColumnsTest {

    private TestBackend backend;
    /**
     * Holds every controller opened by open(), so tearDown can pause, stop and destroy each screen
     * a test built.
     */
    private final java.util.List<ActivityController<?>> controllers = new java.util.ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        // The same token "t" is written into the account row, so the screens find this user's row.
        UserToken.setToken("t");
        backend.answer("awards", "[{\"Dateadded\":\"2024-01-02\",\"AdjustTime\":\"2024-01-02\",\"AdjustReasonName\":\"Bonus\","
                + "\"AdjustAmt\":1.5,\"AdjustShares\":2,\"AdjustBitcoin\":0}]");
        backend.answer("referrals", "[]");
        backend.answer("orders", "[{\"vendor_id\":7,\"purchase_total\":40,\"confirmation_number\":\"C1\",\"order_date\":\"2024-01-02\","
                + "\"order_id\":\"O1\",\"posted_date\":\"2024-01-02\",\"vendor_name\":\"Shop\",\"vendor_logo_url\":\"u\","
                + "\"shared_stock_amount\":1.2,\"cash_back\":2,\"cash_numbitcoin\":0.0001}]");
    }

    @After
    public void tearDown() throws Exception {
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
        backend.stop();
    }

    @Test
    public void zeroTotalsHideTheirColumns() throws Exception {
        // Both totals are zero, so the cash and bitcoin column headers should be GONE. The award
        // row still shows "2.00", matching AdjustShares 2 rather than AdjustAmt 1.5.
        account(0, 0);

        Activity awards = open(AwardsAndAdjustmentActivity.class);
        assertEquals(View.GONE, awards.findViewById(R.id.editText).getVisibility());
        assertEquals(View.GONE, awards.findViewById(R.id.textView8).getVisibility());
        View award = firstRow(awards);
        assertEquals("2.00", ((android.widget.TextView) award.findViewById(R.id.amount)).getText().toString());
        assertEquals(View.GONE, award.findViewById(R.id.adjustBitcoin).getVisibility());

        Activity referrals = open(ReferralsActivity.class);
        assertEquals(View.GONE, referrals.findViewById(R.id.textView19).getVisibility());
        assertEquals(View.GONE, referrals.findViewById(R.id.textView22).getVisibility());

        Activity report = open(ShoppingReportActivity.class);
        // The shopping report's commission is INVISIBLE rather than GONE, so its space in the row
        // is kept.
        assertEquals(View.INVISIBLE, firstRow(report).findViewById(R.id.storeCommission).getVisibility());
    }

    @Test
    public void nonZeroTotalsKeepTheirColumns() throws Exception {
        // Cash total 5 and bitcoin total 0.1 are both non-zero, so both columns and the row's
        // bitcoin field should stay visible.
        account(5, 0.1);

        Activity awards = open(AwardsAndAdjustmentActivity.class);
        assertEquals(View.VISIBLE, awards.findViewById(R.id.editText).getVisibility());
        assertEquals(View.VISIBLE, awards.findViewById(R.id.textView8).getVisibility());
        assertEquals(View.VISIBLE, firstRow(awards).findViewById(R.id.adjustBitcoin).getVisibility());
    }

    /**
     * Writes the account row through the provider before any screen opens, because the screens
     * read it when they build their columns.
     */
    private void account(double totalEarned, double totalBitcoin) {
        ContentValues values = new ContentValues();
        values.put("token", "t");
        values.put("total_earned", totalEarned);
        values.put("TotalBitcoin", totalBitcoin);
        RuntimeEnvironment.getApplication().getContentResolver().insert(DataContract.URI_CASH_BACK_ACCOUNT, values);
    }

    /**
     * Starts the screen with a plain explicit intent, as MainActivity's rows do, and records the
     * controller for tearDown.
     */
    private Activity open(Class<? extends Activity> cls) {
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls)).setup();
        controllers.add(controller);
        return controller.get();
    }

    /**
     * Waits until the adapter holds at least one row besides footers. It then asks for position 0
     * with no view to recycle, so the row is built fresh.
     */
    private View firstRow(Activity activity) throws InterruptedException {
        ListView list = activity.findViewById(R.id.list);
        await(() -> list.getAdapter().getCount() - list.getFooterViewsCount() > 0);
        return list.getAdapter().getView(0, null, list);
    }
}
