/*
 * Builds the main screen and feeds it from two loaders. StockPriceLoader's JSON goes to
 * onAccountLoaded, which stores the account row and formats every figure into the six expandable
 * tables. A CursorLoader over favorites feeds My Stores' adapter. Statement rows open their
 * screens only when the user is signed in. The settings dialog sets the reminder delay and links
 * to the accessibility settings. A subscription keeps the toolbar's notification badge current.
 * accountLoaded stops onResume from fetching again once an account has arrived.
 */
package ui;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.teldania.App;
import com.teldania.R;
import com.teldania.Utils;
import com.teldania.appextension.onboarding.OnboardingHelper;
import com.teldania.databinding.LayoutAccountBinding;
import com.teldania.firebase.notification.NotificationBadgeManager;
import com.teldania.firebase.notification.NotificationInteractor;
import com.teldania.rest.request.HotDealsRequest;
import com.teldania.tutorial.UtilsTutorial;
import com.teldania.ui.allresults.AllResultsActivity;
import com.teldania.ui.common.BaseActivity;
import com.teldania.ui.featured.mystores.FavoritesTabView;
import com.teldania.ui.notification.NotificationActivity;

import org.json.JSONObject;

import java.util.Locale;

import db.DataContract;
import rx.Subscription;
import ui.account.awardsandadjusment.AwardsAndAdjustmentActivity;
import ui.account.bitcointransfers.BitcoinTransfersActivity;
import ui.account.missingorpending.PendingTransactionActivity;
import ui.account.payments.PaymentsActivity;
import ui.account.referrals.ReferralsActivity;
import ui.account.shoppingreport.ShoppingReportActivity;
import ui.account.transferred.TransferredSharesActivity;

/**
 * Main screen: the account summary tables, My Stores and the toolbar's search and notifications.
 */
public class MainActivity extends BaseActivity {

    public static final String EXTRA_SEARCH_WORD = "search_word";

    /**
     * Distinct loader ids, so LoaderManager keeps the account loader and the favorites loader
     * apart.
     */
    private static final int STOCK_LOADER = 0;
    private static final int FAVORITES_LOADER = 1;
    /**
     * Paired with DELAY_BUTTONS by index: the button at i stores DELAYS[i], and the stored state
     * read back in showSettingsDialog is used as an index into DELAY_BUTTONS.
     */
    private static final int[] DELAYS = {15, 30, 45, 60};
    private static final int[] DELAY_BUTTONS = {R.id.rb_delay_15, R.id.rb_delay_30, R.id.rb_delay_45, R.id.rb_delay_60};

    private LayoutAccountBinding accountBinding;
    private FavoritesTabView favoritesTabView;
    private NotificationBadgeManager badgeManager;
    private Subscription badgeSubscription;
    /**
     * Stays false until an answer with an "account" object arrives, so each resume while signed in
     * fetches again until then.
     */
    private boolean accountLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        accountBinding = LayoutAccountBinding.bind(findViewById(R.id.account));
        setSupportActionBar(accountBinding.toolbar);

        initTables();
        initRows();

        // Created before initLoader because the favorites callbacks use its adapter, and a loader
        // that already holds data can deliver it at once.
        favoritesTabView = new FavoritesTabView(this, findViewById(R.id.my_stores));
        LoaderManager.getInstance(this).initLoader(FAVORITES_LOADER, null, favoritesCallbacks);

        new HotDealsRequest(this).fetchData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Signed out there is no account to fetch; a sign-in later brings the user back here.
        if (Utils.isLoggedIn(this) && !accountLoaded) {
            // restartLoader drops any earlier result, and forceLoad makes the new loader fetch
            // now.
            LoaderManager.getInstance(this).restartLoader(STOCK_LOADER, null, stockCallbacks).forceLoad();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (badgeSubscription != null) {
            badgeSubscription.unsubscribe();
        }
        favoritesTabView.destroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);

        final MenuItem searchItem = menu.findItem(R.id.action_search);
        final SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setQueryHint(getString(R.string.search_hint));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Intent intent = new Intent(MainActivity.this, AllResultsActivity.class);
                intent.putExtra(EXTRA_SEARCH_WORD, query.trim());
                startActivity(intent);
                // Returning true marks the submit as handled; clearing focus takes the cursor off
                // the search field.
                searchView.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves text changes to the SearchView's default handling, so no
                // live search happens.
                return false;
            }
        });

        final MenuItem notificationItem = menu.findItem(R.id.action_notifications);
        if (badgeManager == null) {
            badgeManager = new NotificationBadgeManager();
        }
        // The menu can be created more than once during the activity's life; ending the earlier
        // subscription leaves only one, which updates the current menu item.
        if (badgeSubscription != null) {
            badgeSubscription.unsubscribe();
        }
        badgeSubscription = NotificationInteractor.getInstance()
                .getNotShownNotificationCountObservable()
                .subscribe(count -> badgeManager.updateBadge(this, notificationItem, count));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_notifications) {
            startActivity(new Intent(this, NotificationActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initTables() {
        // Each heading toggles the expandable layout of its own table.
        accountBinding.tvStockTotals.setOnClickListener(v -> accountBinding.tableStockTotals.expandLayout.toggle());
        accountBinding.tvStockStatus.setOnClickListener(v -> accountBinding.tableStockStatus.expandLayout.toggle());
        accountBinding.tvCashTotals.setOnClickListener(v -> accountBinding.tableCashTotals.expandLayout.toggle());
        accountBinding.tvCashStatus.setOnClickListener(v -> accountBinding.tableCashStatus.expandLayout.toggle());
        accountBinding.tvBitcoinTotals.setOnClickListener(v -> accountBinding.tableBitcoinTotals.expandLayout.toggle());
        accountBinding.tvBitcoinStatus.setOnClickListener(v -> accountBinding.tableBitcoinStatus.expandLayout.toggle());
    }

    private void initRows() {
        openOnClick(accountBinding.flShoppingReport, ShoppingReportActivity.class);
        openOnClick(accountBinding.flTransactions, PendingTransactionActivity.class);
        openOnClick(accountBinding.flAward, AwardsAndAdjustmentActivity.class);
        openOnClick(accountBinding.flReferrals, ReferralsActivity.class);
        openOnClick(accountBinding.flPayments, PaymentsActivity.class);
        openOnClick(accountBinding.flShares, TransferredSharesActivity.class);
        openOnClick(accountBinding.flBitcoinTransfer, BitcoinTransfersActivity.class);
        accountBinding.flSettings.setOnClickListener(v -> showSettingsDialog());
    }

    /**
     * The statement screens show the signed-in user's account; signed out the tap asks for sign-in
     * and comes back here.
     */
    private void openOnClick(View row, Class<? extends Activity> screen) {
        row.setOnClickListener(v -> {
            // Sign-in is checked at tap time, so a sign-in made after the rows were bound takes
            // effect at once.
            if (Utils.isLoggedIn(this)) {
                startActivity(new Intent(this, screen));
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("calling_activity", "MainActivity");
                Utils.needLoginDialog(this, bundle);
            }
        });
    }

    private void showSettingsDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_settings, null);
        RadioGroup delayGroup = view.findViewById(R.id.rg_reminder_delay);
        int state = UtilsTutorial.getCurrentStateOfDelay(this);
        // A stored state outside 0..3 leaves no button checked.
        if (state < DELAY_BUTTONS.length) {
            delayGroup.check(DELAY_BUTTONS[state]);
        }
        delayGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // Finds the index of the checked button and passes the matching DELAYS value to both
            // setters; a checkedId that is not in the list does nothing.
            for (int i = 0; i < DELAY_BUTTONS.length; i++) {
                if (DELAY_BUTTONS[i] == checkedId) {
                    UtilsTutorial.setReminderDelay(this, DELAYS[i]);
                    App.setResetUpdateTimeOut(DELAYS[i]);
                }
            }
        });

        // Read once when the dialog is built; the button's text and the hint passed on keep this
        // value even if the service is switched while the dialog is open.
        boolean enabled = OnboardingHelper.isAccessibilityEnabled(this);
        Button accessibilityButton = view.findViewById(R.id.btn_accessibility);
        accessibilityButton.setText(enabled ? R.string.reminder_turn_off : R.string.reminder_turn_on);
        accessibilityButton.setOnClickListener(v -> OnboardingHelper.openAccessibilitySettings(this, MainActivity.class,
                getString(enabled ? R.string.turn_off_accessibility : R.string.turn_on_accessibility)));

        // The OK button has no listener and only closes the dialog; the delay is already saved on
        // each radio change.
        new AlertDialog.Builder(this)
                .setTitle(R.string.settings)
                .setView(view)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Stores the account row (with the stock price) in cashback_accounts, replacing the previous
     * one, and shows its figures in the tables.
     */
    private void onAccountLoaded(JSONObject data) {
        JSONObject account = data.optJSONObject("account");
        // An answer without an "account" object changes nothing and leaves accountLoaded false, so
        // the next resume fetches again.
        if (account == null) {
            return;
        }
        accountLoaded = true;
        JSONObject stock = data.optJSONObject("stock");
        // With no "stock" object or no stock_price, the price is 0, and the worth shown in the
        // stock table is $0.00.
        double stockPrice = stock == null ? 0 : stock.optDouble("stock_price", 0);

        ContentValues values = new ContentValues();
        Cursor cursor = getContentResolver().query(DataContract.URI_CASH_BACK_ACCOUNT, null, null, null, null);
        if (cursor != null) {
            // The table's own column names, available even when it has no rows, decide which JSON
            // fields are stored; other fields are dropped, and _id is left to the database.
            for (String column : cursor.getColumnNames()) {
                if (!column.equals("_id") && account.has(column)) {
                    // A JSON null is stored as SQL NULL instead of the text "null" that optString
                    // would give.
                    if (account.isNull(column)) {
                        values.putNull(column);
                    } else {
                        values.put(column, account.optString(column));
                    }
                }
            }
            cursor.close();
        }
        values.put("stock_price", stockPrice);
        // Deleting and then inserting keeps a single account row in the table.
        getContentResolver().delete(DataContract.URI_CASH_BACK_ACCOUNT, null, null);
        getContentResolver().insert(DataContract.URI_CASH_BACK_ACCOUNT, values);

        double totalStock = account.optDouble("total_stock", 0);
        accountBinding.tableStockTotals.tvShopping.setText(shares(account, "shopping_shares"));
        accountBinding.tableStockTotals.tvReferrals.setText(shares(account, "ReferralShares"));
        accountBinding.tableStockTotals.tvAwards.setText(shares(account, "stockawards"));
        // Example: total_stock 12.5 and a stock price of 3.2 give money(40.0) = "$40.00".
        accountBinding.tableStockTotals.tvStockTotal.setText(getString(R.string.shares_worth,
                shares(account, "total_stock"), money(totalStock * stockPrice)));

        accountBinding.tableStockStatus.tvStockEarned.setText(shares(account, "total_stock"));
        accountBinding.tableStockStatus.tvStockPending.setText(shares(account, "pendingshares"));
        accountBinding.tableStockStatus.tvSharesPendingTransfer.setText(shares(account, "sharespendingtransfer"));
        accountBinding.tableStockStatus.tvStockTransferred.setText(shares(account, "transferredshares"));

        accountBinding.tableCashTotals.tvShoppingCashback.setText(money(account, "cashback"));
        accountBinding.tableCashTotals.tvReferralBonuses.setText(money(account, "referral_bonuses"));
        accountBinding.tableCashTotals.tvAdjustment.setText(money(account, "adj_member_share"));
        accountBinding.tableCashTotals.tvCashbackTotal.setText(money(account, "total_earned"));

        accountBinding.tableCashStatus.tvEarned.setText(money(account, "total_earned"));
        accountBinding.tableCashStatus.tvPending.setText(money(account, "cash_pending_amount"));
        accountBinding.tableCashStatus.tvPaid.setText(money(account, "payments_total_amount"));
        accountBinding.tableCashStatus.tvAbove.setText(getString(R.string.next_check, money(account, "next_check_amount")));
        // isNull is true for a missing field as well as a JSON null, so either case shows an empty
        // date.
        accountBinding.tableCashStatus.tvBelow.setText(getString(R.string.next_payment_date,
                account.isNull("next_payment_date_string") ? "" : account.optString("next_payment_date_string")));

        accountBinding.tableBitcoinTotals.tvShoppingBitcoin.setText(bitcoin(account, "ShoppingBitcoin"));
        accountBinding.tableBitcoinTotals.tvReferralBitcoin.setText(bitcoin(account, "ReferralBitcoin"));
        accountBinding.tableBitcoinTotals.tvAdjustmentBitcoin.setText(bitcoin(account, "AdjBitcoin"));
        accountBinding.tableBitcoinTotals.tvBitcoinTotal.setText(bitcoin(account, "TotalBitcoin"));

        accountBinding.tableBitcoinStatus.tvAbove.setText(getString(R.string.bitcoin_total, bitcoin(account, "TotalBitcoin")));
        accountBinding.tableBitcoinStatus.tvPendingBitcoin.setText(bitcoin(account, "PendingBitcoin"));
        accountBinding.tableBitcoinStatus.tvNextBitcoinTransfer.setText(bitcoin(account, "NextBitcoinTransfer"));
        accountBinding.tableBitcoinStatus.tvTransferredBitcoin.setText(bitcoin(account, "TransferredBitcoin"));
    }

    private static String money(double value) {
        // Locale.US fixes "." as the decimal point and "," as the grouping mark whatever the
        // device locale: 1234.5 becomes "$1,234.50".
        return String.format(Locale.US, "$%,.2f", value);
    }

    private static String money(JSONObject account, String field) {
        // A missing or non-numeric field counts as 0.
        return money(account.optDouble(field, 0));
    }

    private static String shares(JSONObject account, String field) {
        // Four decimals with grouping: 1234.5 becomes "1,234.5000".
        return String.format(Locale.US, "%,.4f", account.optDouble(field, 0));
    }

    private static String bitcoin(JSONObject account, String field) {
        // Eight decimals, no grouping: 0.0001 becomes "0.00010000".
        return String.format(Locale.US, "%.8f", account.optDouble(field, 0));
    }

    /**
     * Field initializers run when the activity is constructed, so both callback objects exist
     * before onCreate uses them, even though they are declared at the end.
     */
    private final LoaderManager.LoaderCallbacks<JSONObject> stockCallbacks = new LoaderManager.LoaderCallbacks<JSONObject>() {
        @NonNull
        @Override
        public Loader<JSONObject> onCreateLoader(int id, Bundle args) {
            return new StockPriceLoader(MainActivity.this);
        }

        @Override
        public void onLoadFinished(@NonNull Loader<JSONObject> loader, JSONObject data) {
            onAccountLoaded(data);
        }

        @Override
        public void onLoaderReset(@NonNull Loader<JSONObject> loader) {
        }
    };

    private final LoaderManager.LoaderCallbacks<Cursor> favoritesCallbacks = new LoaderManager.LoaderCallbacks<Cursor>() {
        @NonNull
        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            // Favorites sorted by name, ignoring case; the provider's notification uri makes this
            // loader reload after each write to favorites.
            return new CursorLoader(MainActivity.this, DataContract.URI_FAVORITES, null, null, null, "name COLLATE NOCASE");
        }

        @Override
        public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
            favoritesTabView.getAdapter().swapCursor(data);
        }

        @Override
        public void onLoaderReset(@NonNull Loader<Cursor> loader) {
            // The adapter lets go of the cursor before the loader closes it.
            favoritesTabView.getAdapter().swapCursor(null);
        }
    };
}
