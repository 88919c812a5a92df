/*
 * Binds ShoppingReportView's list and no-records view from a source view and clears them on
 * unbind, which throws if called twice.
 */
package ui.account.shoppingreport;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldania.R;

public class ShoppingReportView_ViewBinding implements Unbinder {
  private ShoppingReportView target;

  public ShoppingReportView_ViewBinding(ShoppingReportView target, View source) {
    this.target = target;

    target.ordersList = Utils.findRequiredViewAsType(source, R.id.list, "field 'ordersList'", ListView.class);
    // The no-records view is looked up without a type check, since its field is a plain View.
    target.noRecordsView = Utils.findRequiredView(source, R.id.no_records_view, "field 'noRecordsView'");
  }

  @Override
  public void unbind() {
    ShoppingReportView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ordersList = null;
    target.noRecordsView = null;
  }
}
