/*
 * Shows referral rows from DataContract.URI_REFERRALS in a list owned by ReferralsView.
 * onPostCreate starts a referrals sync. A successful ReferralsEvent then starts loader 22116, and
 * each finished load swaps the cursor into the adapter and refreshes the empty-state view. A
 * failed event only refreshes that view, and a null cursor issues a new ReferralsRequest. Events
 * reach this activity only between onResume and onPause.
 */
package ui.account.referrals;

import android.database.Cursor;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.teldania.App;
import com.teldania.R;
import com.teldania.rest.RestUtilities;
import com.teldania.rest.event.ReferralsEvent;
import com.teldania.rest.request.ReferralsRequest;
import com.teldania.ui.common.BaseActivity;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import db.DataContract;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReferralsActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        // Any id other than 22116 yields null, so onEvent must start the loader with exactly that
        // id.
        CursorLoader loader = null;
        switch (id) {
            case 22116:
                loader = new CursorLoader(this);
                loader.setUri(DataContract.URI_REFERRALS);
                break;
        }

        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // The cursor is swapped in before the branch, so a null result also clears any rows
        // already shown.
        referralsView.getAdapter().swapCursor(data);
        if(data == null) {
            // onChanged is not called on this path, so the progress dialog stays up.
            new ReferralsRequest(this).fetchData();
        } else {
            // Even an empty cursor ends loading: onChanged hides the dialog and shows the
            // no-records view when the adapter count is 0.
            referralsView.onChanged();
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the cursor before the loader closes it, so the adapter never reads a closed
        // cursor.
        referralsView.getAdapter().swapCursor(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReferralsEvent result)
    {
        if(result.isSuccess) {
            // This is the only place in this activity that starts the loader.
            getSupportLoaderManager().initLoader(22116, null, this);
        } else {
            referralsView.onChanged();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if(item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);

        setContentView(R.layout.activity_referrals);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.referrals);

        // Must follow setContentView, since ReferralsView binds its fields from the inflated
        // layout; the loader callbacks and onEvent assume this field is set.
        referralsView = new ReferralsView(this);

        // Obtain the shared Tracker instance.
        App application = (App) getApplication();
        Tracker t = application.getDefaultTracker();

        t.setScreenName(getString(R.string.referrals_screen));
        HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder();
        t.send(builder.build());

        // Read once at creation; with no row both summary views stay visible, and the cursor is
        // closed either way.
        Cursor cursorCashBackAccount = getContentResolver().query(DataContract.URI_CASH_BACK_ACCOUNT, null, null, null, null);
        if(cursorCashBackAccount != null && cursorCashBackAccount.moveToFirst())
        {
            float totalBalance = cursorCashBackAccount.getFloat(cursorCashBackAccount.getColumnIndex("total_earned"));
            float totalBitcoin = cursorCashBackAccount.getFloat(cursorCashBackAccount.getColumnIndex("TotalBitcoin"));

            // A total_earned of 0 hides textView19, and a TotalBitcoin of 0 hides textView22.
            if(totalBalance == 0) { findViewById(R.id.textView19).setVisibility(View.GONE); }
            if(totalBitcoin == 0) { findViewById(R.id.textView22).setVisibility(View.GONE); }
        }
        if(cursorCashBackAccount != null) {
            cursorCashBackAccount.close();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);
        RestUtilities.syncDistantData(this, RestUtilities.TOKEN_REFERRALS);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Paired with unregister in onPause, so a paused activity receives no ReferralsEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        referralsView.destroy();
    }

    private ReferralsView referralsView;
}
