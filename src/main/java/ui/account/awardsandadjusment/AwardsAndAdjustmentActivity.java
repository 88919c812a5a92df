/*
 * Shows the list of awards and adjustments and drives its loading. onCreate builds the view, which
 * shows a progress dialog, and hides two fields when the cash back account totals are zero;
 * onPostCreate asks RestUtilities to sync the awards data. AwardsEvents are received only between
 * onResume and onPause, while the activity is registered on EventBus. A successful event starts
 * loader 116, which queries DataContract.URI_AWARDS and hands the cursor to the view's adapter.
 * Failure events and non-null loaded cursors both end in the view's onChanged, which hides the
 * dialog and toggles the empty-records view.
 */
package ui.account.awardsandadjusment;

import android.database.Cursor;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.teldania.App;
import com.teldania.R;
import com.teldania.rest.RestUtilities;
import com.teldania.rest.event.AwardsEvent;
import com.teldania.rest.request.AwardsRequest;
import com.teldania.ui.common.BaseActivity;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import db.DataContract;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AwardsAndAdjustmentActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    private AwardsAndAdjustmentView awardsAndAdjustmentView;

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        CursorLoader cursorLoader = null;
        switch (id) {
            case 116:
                cursorLoader = new CursorLoader(this);
                cursorLoader.setUri(DataContract.URI_AWARDS);
                return cursorLoader;
        }
        return null;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // The cursor is swapped in before the null check, so a null result also clears the
        // adapter. A null cursor starts a direct AwardsRequest fetch instead of calling onChanged.
        awardsAndAdjustmentView.getAdapter().swapCursor(data);
        if (data == null) {
            new AwardsRequest(this).fetchData();
        } else {
            awardsAndAdjustmentView.onChanged();
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        awardsAndAdjustmentView.getAdapter().swapCursor(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AwardsEvent event) {
        if (event.isSuccess) {
            // initLoader creates loader 116 only on the first success; on later successes it
            // reuses the existing loader and, if that loader already has data, delivers its last
            // cursor again.
            getSupportLoaderManager().initLoader(116, null, AwardsAndAdjustmentActivity.this);
        } else {
            awardsAndAdjustmentView.onChanged();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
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
        setContentView(R.layout.activity_awards);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.awards_adjustments);
        awardsAndAdjustmentView = new AwardsAndAdjustmentView(this);
        Tracker t = ((App) getApplication()).getDefaultTracker();
        t.setScreenName(getString(R.string.adjustment_screen));
        t.send(new HitBuilders.ScreenViewBuilder().build());
        // Only the first row of the cash back account is read. A zero total hides the matching
        // field, and a missing or empty result leaves both fields visible.
        Cursor cursor = getContentResolver().query(DataContract.URI_CASH_BACK_ACCOUNT, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            float totalEarned = cursor.getFloat(cursor.getColumnIndex("total_earned"));
            float totalBitcoin = cursor.getFloat(cursor.getColumnIndex("TotalBitcoin"));
            if (totalEarned == 0) {
                findViewById(R.id.editText).setVisibility(View.GONE);
            }
            if (totalBitcoin == 0) {
                findViewById(R.id.textView8).setVisibility(View.GONE);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        RestUtilities.syncDistantData(this, RestUtilities.TOKEN_AWARDS);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration is paired with unregister in onPause, so AwardsEvents posted while the
        // activity is paused are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog and detaches the view from the adapter so it stops receiving change
        // callbacks.
        awardsAndAdjustmentView.destroy();
    }
}
