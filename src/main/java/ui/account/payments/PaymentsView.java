/*
 * Drives the payments screen's list from its adapter's change notifications. The constructor binds
 * views, adds a footer, attaches an adapter that starts with no cursor and registers itself as the
 * observer, then shows a progress dialog until the first change.
 */
package ui.account.payments;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldania.R;
import com.teldania.Utils;

public class PaymentsView extends DataSetObserver
{
	@BindView(R.id.list) ListView paymentsList;
	@BindView(R.id.no_records_view) View noRecordsView;

	private Context         context;
	private PaymentsAdapter adapter;
	private View            footer;
	private ProgressDialog  progressDialog;

	public PaymentsView(PaymentsActivity activity) {
		context = activity;
		ButterKnife.bind(this, activity);

		initListAdapter();
		progressDialog = Utils.onCreateProgressDialog(activity);
		progressDialog.show();
	}

	@Override
	public void onChanged()
	{
		progressDialog.hide();
		boolean hasRecords = adapter.getCount() > 0;
		noRecordsView.setVisibility(hasRecords ? View.GONE : View.VISIBLE);
		// The footer appears only when there are records and the no-records view only when there
		// are none, so exactly one of them is visible.
		footer.setVisibility(hasRecords ? View.VISIBLE : View.GONE);
	}

	public void destroy()
	{
		progressDialog.dismiss();
		adapter.unregisterDataSetObserver(this);
	}

	private void initListAdapter()
	{
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.footer = inflater.inflate(R.layout.payments_footer, null, false);
		// The footer is added before setAdapter, which older ListView versions require.
		paymentsList.addFooterView(footer);

		adapter = new PaymentsAdapter(context, null, 0);
		paymentsList.setAdapter(adapter);
		adapter.registerDataSetObserver(this);
	}

	public PaymentsAdapter getAdapter()
	{
		return adapter;
	}
}
