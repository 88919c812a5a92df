/*
 * Feeds the orders table into ShoppingReportView's adapter. Loader id 8 queries
 * DataContract.URI_ORDERS, and each result is swapped into the adapter. A missing or empty result
 * triggers a CashBackOrdersRequest.
 */
package ui.account.shoppingreport;

import android.database.Cursor;
import android.os.Bundle;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.teldania.App;
import com.teldania.rest.request.CashBackOrdersRequest;

import db.DataContract;

public class ShoppingReportLoaderCallback implements
        LoaderManager.LoaderCallbacks<Cursor> {

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        CursorLoader loader = null;
        switch (id) {
            case 8:
                // Built on the application context rather than on an activity.
                loader = new CursorLoader(App.application);
                loader.setUri(DataContract.URI_ORDERS);
                break;
        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

        shoppingReportView.getAdapter().swapCursor(data);
        // Unlike the referrals screen, an empty cursor, and not only a null one, also issues a
        // CashBackOrdersRequest.
        if(data == null || data.getCount() == 0) {
            new CashBackOrdersRequest(App.application).fetchData();
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Releases the cursor before the loader closes it.
        shoppingReportView.getAdapter().swapCursor(null);
    }

    public ShoppingReportLoaderCallback(ShoppingReportView shoppingReportView) {
        this.shoppingReportView = shoppingReportView;
    }

    private final ShoppingReportView shoppingReportView;
}
