/*
 * Wires a PendingTransactionAdapter row holder to the views of one inflated row. The constructor
 * looks up each widget by id in the source view and stores it on the holder, and unbind later
 * nulls those same fields. One instance serves one holder and can be unbound only once.
 */
package ui.account.missingorpending;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldania.R;

@SuppressWarnings({"ConstantConditions"})
public class PendingTransactionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PendingTransactionAdapter.ViewHolder target;

  public PendingTransactionAdapter$ViewHolder_ViewBinding(PendingTransactionAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is missing from the row layout,
    // so a layout lacking any of these ids cannot be bound.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.monthYear = Utils.findRequiredViewAsType(source, R.id.monthYear, "field 'monthYear'", TextView.class);
    target.orderDate = Utils.findRequiredViewAsType(source, R.id.orderDate, "field 'orderDate'", TextView.class);
    target.vendorName = Utils.findRequiredViewAsType(source, R.id.vendorName, "field 'vendorName'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.visit = Utils.findRequiredViewAsType(source, R.id.visit, "field 'visit'", TextView.class);
    target.confirmation = Utils.findRequiredViewAsType(source, R.id.confirmation, "field 'confirmation'", TextView.class);
    target.submitted = Utils.findRequiredViewAsType(source, R.id.submitted, "field 'submitted'", TextView.class);
    target.purchase = Utils.findRequiredViewAsType(source, R.id.purchase, "field 'purchase'", TextView.class);
  }

  @Override public void unbind() {
    PendingTransactionAdapter.ViewHolder target = this.target;
    // Clearing target before the fields makes a second unbind call throw instead of silently
    // repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.divider = null;
    target.monthYear = null;
    target.orderDate = null;
    target.vendorName = null;
    target.status = null;
    target.visit = null;
    target.confirmation = null;
    target.submitted = null;
    target.purchase = null;
  }
}
