/*
 * Wires the nine TextViews of one shopping-report row into a ShoppingReportAdapter.ViewHolder and
 * clears them again. The constructor looks each view up by id under the row view; unbind nulls the
 * holder's fields and can run only once.
 */
package ui.account.shoppingreport;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldania.R;

public class ShoppingReportAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ShoppingReportAdapter.ViewHolder target;

  public ShoppingReportAdapter$ViewHolder_ViewBinding(ShoppingReportAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the field if the id is absent
    // or the view is not a TextView, so the row layout must contain all nine views.
    target.sortDivider = Utils.findRequiredViewAsType(source, R.id.sortDivider, "field 'sortDivider'", TextView.class);
    target.monthYear = Utils.findRequiredViewAsType(source, R.id.monthYear, "field 'monthYear'", TextView.class);
    target.monthDay = Utils.findRequiredViewAsType(source, R.id.monthDay, "field 'monthDay'", TextView.class);
    target.storeName = Utils.findRequiredViewAsType(source, R.id.storeName, "field 'storeName'", TextView.class);
    target.storeCommission = Utils.findRequiredViewAsType(source, R.id.storeCommission, "field 'storeCommission'", TextView.class);
    target.orderNumber = Utils.findRequiredViewAsType(source, R.id.orderNumber, "field 'orderNumber'", TextView.class);
    target.total = Utils.findRequiredViewAsType(source, R.id.total, "field 'total'", TextView.class);
    target.pendingStockValue = Utils.findRequiredViewAsType(source, R.id.pendingStockValue, "field 'pendingStockValue'", TextView.class);
    target.numbitcoin = Utils.findRequiredViewAsType(source, R.id.numbitcoin, "field 'numbitcoin'", TextView.class);
  }

  @Override
  public void unbind() {
    ShoppingReportAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the holder drop its references to the row's views.
    target.sortDivider = null;
    target.monthYear = null;
    target.monthDay = null;
    target.storeName = null;
    target.storeCommission = null;
    target.orderNumber = null;
    target.total = null;
    target.pendingStockValue = null;
    target.numbitcoin = null;
  }
}
