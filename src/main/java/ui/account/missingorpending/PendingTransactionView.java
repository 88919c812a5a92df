/*
 * Connects the pending-transactions screen's list to its adapter and reacts to the adapter's data
 * changes. The constructor binds views, creates an adapter with no cursor and registers itself as
 * the observer, then shows a progress dialog that stays up until the first change notification.
 */
package ui.account.missingorpending;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldania.R;
import com.teldania.Utils;

public class PendingTransactionView extends DataSetObserver
{
	@BindView(R.id.list) ListView list;
	@BindView(R.id.no_records_view) View noRecordsView;

	private Context                    context;
	private PendingTransactionAdapter  adapter;
	private ProgressDialog             progressDialog;

	public PendingTransactionView(PendingTransactionActivity activity) {
		context = activity;
		ButterKnife.bind(this, activity);

		initListAdapter();
		progressDialog = Utils.onCreateProgressDialog(activity);
		progressDialog.show();
	}

	@Override
	public void onChanged()
	{
		// hide keeps the dialog for reuse; destroy dismisses it and detaches this observer so the
		// adapter stops calling back.
		progressDialog.hide();
		noRecordsView.setVisibility(adapter.getCount() > 0 ? View.GONE : View.VISIBLE);
	}

	public void destroy()
	{
		progressDialog.dismiss();
		adapter.unregisterDataSetObserver(this);
	}

	private void initListAdapter()
	{
		adapter = new PendingTransactionAdapter(context, null, 0);
		list.setAdapter(adapter);
		adapter.registerDataSetObserver(this);
	}

	public PendingTransactionAdapter getAdapter()
	{
		return adapter;
	}
}
