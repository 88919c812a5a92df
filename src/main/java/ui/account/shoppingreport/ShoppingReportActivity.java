/*
 * Sets up the report screen in onCreate: a fade transition, the toolbar as action bar with its up
 * arrow, the title, the report view and one analytics screen hit, and only then the loader, whose
 * callback is handed the view it fills. onDestroy passes teardown to the view after the activity's
 * own.
 */
package ui.account.shoppingreport;

import android.os.Bundle;
import android.view.MenuItem;

import com.teldania.App;
import com.teldania.R;
import com.teldania.ui.common.BaseActivity;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Hosts the shopping report: ShoppingReportView over the orders that loader 8
 * (ShoppingReportLoaderCallback) reads, fetching them when none are stored.
 */
public class ShoppingReportActivity extends BaseActivity {

    private ShoppingReportView shoppingReportView;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves exactly like the back key, so both close the screen the
        // same way.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
        setContentView(R.layout.activity_shopping_report);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.title_shopping_report);
        shoppingReportView = new ShoppingReportView(this);
        Tracker t = ((App) getApplication()).getDefaultTracker();
        t.setScreenName(getString(R.string.shopping_report_screen));
        t.send(new HitBuilders.ScreenViewBuilder().build());
        // If a loader with id 8 already exists, as after a configuration change, initLoader reuses
        // it and attaches this new callback, so results reach the newly built view.
        getSupportLoaderManager().initLoader(8, null, new ShoppingReportLoaderCallback(shoppingReportView));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        shoppingReportView.destroy();
    }
}
