/*
 * Keeps the referrals list, its adapter, a progress dialog and the no-records view in step.
 * Construction builds and attaches the adapter and shows the dialog. As the adapter's data-set
 * observer, it then hides the dialog and toggles the empty view on each change. destroy dismisses
 * the dialog and stops observing.
 */
package ui.account.referrals;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldania.R;
import com.teldania.Utils;

public class ReferralsView extends DataSetObserver {

    public ReferralsView(ReferralsActivity activity) {

        context = activity;
        // Fills list and noRecordsView from the activity's content view, so the layout must
        // already be set and initListAdapter must come after this call.
        ButterKnife.bind(this, activity);

        initListAdapter();

        progressDialog = Utils.onCreateProgressDialog(activity);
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

    public ReferralsAdapter getAdapter() { return adapter; }

    private void initListAdapter() {

        adapter = new ReferralsAdapter(context, null, 0);
        list.setAdapter(adapter);
        adapter.registerDataSetObserver(this);
    }

    private ReferralsAdapter adapter;
    private ProgressDialog progressDialog;
    private Context context;

    @BindView(R.id.list)
    ListView list;

    @BindView(R.id.no_records_view)
    View noRecordsView;
}
