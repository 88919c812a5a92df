/*
 * Binds the transfers list screen to a BitcoinTransfersAdapter and tracks its data. The
 * constructor finds the list and empty-state view in the activity, creates the adapter with no
 * cursor, registers itself as observer and shows a progress dialog. onChanged hides the dialog and
 * shows the empty view only when the adapter has no rows. destroy dismisses the dialog and
 * unregisters.
 */
package ui.account.bitcointransfers;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldania.R;
import com.teldania.Utils;

public class BitcoinTransfersView extends DataSetObserver {

  @BindView(R.id.list) ListView list;
  @BindView(R.id.no_records_view) View noRecordsView;


  private Context context;
  private BitcoinTransfersAdapter adapter;
  private ProgressDialog progressDialog;

  public BitcoinTransfersView(BitcoinTransfersActivity activity) {
    context = activity;
    ButterKnife.bind(this, activity);
    initListAdapter();
    progressDialog = Utils.onCreateProgressDialog(activity);
    progressDialog.show();
  }

  public BitcoinTransfersAdapter getAdapter() {
    return adapter;
  }

  @Override
  public void onChanged() {
    progressDialog.hide();
    noRecordsView.setVisibility(adapter.getCount() > 0? View.GONE: View.VISIBLE);
  }

  public void destroy() {
    progressDialog.dismiss();
    adapter.unregisterDataSetObserver(this);
  }

  private void initListAdapter() {
    adapter = new BitcoinTransfersAdapter(context, null, 0);
    list.setAdapter(adapter);
    adapter.registerDataSetObserver(this);
  }
}
