/*
 * Owns the list's adapter and its loading feedback, and listens to that adapter as a
 * DataSetObserver. The constructor binds the list and empty view from the activity layout,
 * attaches an adapter with no cursor, registers itself and shows a progress dialog. onChanged is
 * called by the adapter or directly by the activity; it hides the dialog and shows the empty view
 * when the adapter has no rows. destroy dismisses the dialog and removes the registration.
 */
package ui.account.awardsandadjusment;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldania.R;
import com.teldania.Utils;

public class AwardsAndAdjustmentView extends DataSetObserver {

    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.no_records_view)
    View noRecordsView;

    private AwardsAndAdjustmentAdapter adapter;
    private ProgressDialog progressDialog;
    private Context context;

    public AwardsAndAdjustmentView(AwardsAndAdjustmentActivity base) {
        context = base;
        // Binding must come before initListAdapter, which uses list.
        ButterKnife.bind(this, base);
        initListAdapter();
        progressDialog = Utils.onCreateProgressDialog(base);
        progressDialog.show();
    }

    @Override
    public void onChanged() {
        progressDialog.hide();
        noRecordsView.setVisibility(adapter.getCount() > 0 ? View.GONE : View.VISIBLE);
    }

    public void destroy() {
        progressDialog.dismiss();
        adapter.unregisterDataSetObserver(this);
    }

    private void initListAdapter() {
        adapter = new AwardsAndAdjustmentAdapter(context, null, 0);
        list.setAdapter(adapter);
        adapter.registerDataSetObserver(this);
    }

    public AwardsAndAdjustmentAdapter getAdapter() {
        return adapter;
    }
}
