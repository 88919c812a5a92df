/*
 * Ties the transferred-shares ListView to a new TransferredSharesAdapter that starts with no
 * cursor, and observes that adapter. A progress dialog is shown at construction. The first change
 * notification hides it and shows the no-records view when the adapter has no rows. destroy
 * releases the dialog and stops observing the adapter.
 */
package ui.account.transferred;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldania.R;
import com.teldania.Utils;

public class TransferredSharesView extends DataSetObserver {

    @BindView(R.id.list)
    ListView transferredList;
    @BindView(R.id.no_records_view)
    View noRecordsView;

    private TransferredSharesAdapter adapter;
    private ProgressDialog progressDialog;
    private Context context;

    public TransferredSharesView(TransferredSharesActivity activity) {
        context = activity;
        // The annotated views must be bound before initListAdapter, which sets the adapter on
        // transferredList.
        ButterKnife.bind(this, activity);
        initListAdapter();
        progressDialog = Utils.onCreateProgressDialog(activity);
        progressDialog.show();
    }

    @Override
    public void onChanged() {
        progressDialog.hide();

        // An unusable cursor is swapped to null by the adapter, so its count is then 0 and the
        // empty view is shown.
        boolean recordExist = adapter.getCount() > 0;
        noRecordsView.setVisibility(recordExist ? View.GONE : View.VISIBLE);
    }

    public void destroy() {
        progressDialog.dismiss();
        adapter.unregisterDataSetObserver(this);
    }

    public TransferredSharesAdapter getAdapter() {
        return adapter;
    }

    private void initListAdapter() {
        adapter = new TransferredSharesAdapter(context, null, 0);
        transferredList.setAdapter(adapter);
        adapter.registerDataSetObserver(this);
    }

}
