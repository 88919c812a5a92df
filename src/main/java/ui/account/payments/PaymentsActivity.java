/*
 * Shows the payments table in a list and asks the server for fresh payments. onCreate builds the
 * screen and starts the loader at once. onPostCreate then starts the sync through RestUtilities.
 * No event subscription is used, so the view changes only through the loader callbacks.
 */
package ui.account.payments;

import android.database.Cursor;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.teldania.App;
import com.teldania.R;
import com.teldania.rest.RestUtilities;
import com.teldania.ui.common.BaseActivity;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import db.DataContract;

/**
 * Lists the payments table through loader 666 and refreshes it from the server; the loader shows
 * the stored rows at once and again when the fetch has stored the server's.
 */
public class PaymentsActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    private static final int LOADER_ID = 666;

    private PaymentsView paymentsView;

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        if (id == LOADER_ID) {
            CursorLoader cursorLoader = new CursorLoader(this);
            cursorLoader.setUri(DataContract.URI_PAYMENTS);
            return cursorLoader;
        }
        return null;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Every delivered cursor, null included, is followed by onChanged; a null cursor does not
        // trigger another fetch here.
        paymentsView.getAdapter().swapCursor(data);
        paymentsView.onChanged();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Releases the adapter's hold on the cursor before the loader closes it.
        paymentsView.getAdapter().swapCursor(null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is the up arrow enabled in onCreate.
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
        setContentView(R.layout.activity_payments);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.title_payments);
        paymentsView = new PaymentsView(this);
        Tracker t = ((App) getApplication()).getDefaultTracker();
        t.setScreenName(getString(R.string.payments_screen));
        t.send(new HitBuilders.ScreenViewBuilder().build());
        // Started in onCreate, before the sync in onPostCreate, so the stored rows appear while
        // the fetch is still running.
        getSupportLoaderManager().initLoader(LOADER_ID, null, this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        RestUtilities.syncDistantData(this, RestUtilities.TOKEN_PAYMENTS);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy, so the view is torn down last.
        paymentsView.destroy();
    }
}
