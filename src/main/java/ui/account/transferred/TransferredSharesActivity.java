/*
 * Shows the transferred shares as a cursor list, driven by a server sync and a local query.
 * onPostCreate asks for the sync, and its outcome arrives as a TransferredSharesEvent only while
 * the activity is registered on EventBus, from onResume to onPause. Success starts the cursor
 * loader, whose cursor goes into the view's adapter; failure only tells the view to refresh. A
 * null cursor starts a TransferredSharesRequest fetch instead of refreshing the view.
 */
package ui.account.transferred;

import android.database.Cursor;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.teldania.App;
import com.teldania.R;
import com.teldania.rest.RestUtilities;
import com.teldania.rest.event.TransferredSharesEvent;
import com.teldania.rest.request.TransferredSharesRequest;
import com.teldania.ui.common.BaseActivity;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import db.DataContract;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lists the transferred shares from DataContract.URI_TRANSFERRED_SHARES through loader 5656, started
 * once the sync's TransferredSharesEvent reports success.
 */
public class TransferredSharesActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Shared by onCreateLoader and initLoader; onCreateLoader answers null for any other id.
     */
    private static final int LOADER_ID = 5656;

    private TransferredSharesView transferredSharesView;

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        if (id == LOADER_ID) {
            CursorLoader cursorLoader = new CursorLoader(this);
            cursorLoader.setUri(DataContract.URI_TRANSFERRED_SHARES);
            return cursorLoader;
        }
        return null;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // The swap comes before the null check, so a null result also empties the adapter.
        transferredSharesView.getAdapter().swapCursor(data);
        if (data == null) {
            // With no cursor the view is not told of a change; a fetch request is started instead.
            new TransferredSharesRequest(this).fetchData();
        } else {
            transferredSharesView.onChanged();
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // The loader's cursor is about to be closed, so the adapter must let go of it first.
        transferredSharesView.getAdapter().swapCursor(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TransferredSharesEvent event) {
        if (event.isSuccess) {
            // A later successful event calls initLoader again; the existing loader with this id is
            // reused, not recreated.
            getSupportLoaderManager().initLoader(LOADER_ID, null, this);
        } else {
            // On failure the loader is never started, so the view refreshes with whatever its
            // adapter already holds.
            transferredSharesView.onChanged();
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
        setContentView(R.layout.activity_transferred_shares);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.title_transferred_shares);
        transferredSharesView = new TransferredSharesView(this);
        Tracker t = ((App) getApplication()).getDefaultTracker();
        t.setScreenName(getString(R.string.transferred_shares_screen));
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate has built the view; the resulting event reaches onEvent only while
        // the activity is registered in onResume.
        RestUtilities.syncDistantData(this, RestUtilities.TOKEN_TRANSFERRED_SHARES);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration ends in onPause, so events posted while the screen is paused never reach
        // onEvent.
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
        // The view built in onCreate is released here, after the activity's own teardown.
        transferredSharesView.destroy();
    }
}
