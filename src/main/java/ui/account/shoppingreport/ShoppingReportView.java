/*
 * Holds the orders list, its ShoppingReportAdapter, a footer row, a progress dialog and the
 * no-records view. Construction binds the fields, adds the footer, attaches the adapter and shows
 * the dialog. As the adapter's data-set observer, onChanged then hides the dialog and shows either
 * the rows with the footer or the empty view. destroy dismisses the dialog and stops observing.
 */
package ui.account.shoppingreport;

import android.app.Activity;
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

public class ShoppingReportView extends DataSetObserver {

    public void onChanged() {
        progressDialog.hide();
        int ordersCount = adapter.getCount();
        noRecordsView.setVisibility(ordersCount > 0 ? View.GONE : View.VISIBLE);
        // With 3 orders the footer shows and the empty view hides; with 0 orders the reverse
        // holds.
        footer.setVisibility(ordersCount > 0 ? View.VISIBLE : View.GONE);
    }

    public void destroy() {
        progressDialog.dismiss();
        adapter.unregisterDataSetObserver(this);
    }

    public ShoppingReportAdapter getAdapter() {
        return adapter;
    }

    private void initListAdapter() {

        footer = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.shopping_report_footer, null, false);
        // Added before setAdapter, which older ListView versions require for footers to appear.
        ordersList.addFooterView(footer);

        adapter = new ShoppingReportAdapter(context, null, 0);
        ordersList.setAdapter(adapter);
        adapter.registerDataSetObserver(this);
    }

    public ShoppingReportView(Activity activity) {
        context = activity;
        ButterKnife.bind(this, activity);
        initListAdapter();

        progressDialog = Utils.onCreateProgressDialog(activity);
        progressDialog.show();
    }

    private Context context;
    private View footer;
    private ShoppingReportAdapter adapter;
    private ProgressDialog progressDialog;

    @BindView(R.id.list)
    ListView ordersList;

    @BindView(R.id.no_records_view)
    View noRecordsView;
}
