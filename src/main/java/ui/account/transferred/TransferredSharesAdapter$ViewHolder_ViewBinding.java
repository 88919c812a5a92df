/*
 * Looks up each view of a transferred-shares list row by id inside source and stores it in the
 * matching field of a TransferredSharesAdapter.ViewHolder, then clears those same fields in
 * unbind. All lookups happen in the constructor. A row layout that lacks one of these ids, or
 * holds it as a different view type, therefore fails as soon as the holder is created, not when
 * bindView first touches the field. The target field also records whether the binding is still
 * live, so unbind works once per instance.
 */
package ui.account.transferred;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldania.R;

public class TransferredSharesAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled in; it is set back to null by unbind, and that null is what
   * makes a second unbind throw.
   */
  private TransferredSharesAdapter.ViewHolder target;

  public TransferredSharesAdapter$ViewHolder_ViewBinding(
      TransferredSharesAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found under source or the view is not of the
    // given class. The quoted field name goes into the error message, so each string must stay in
    // step with the field it fills.
    target.sortDivider = Utils.findRequiredViewAsType(source, R.id.sortDivider, "field 'sortDivider'", TextView.class);
    target.year = Utils.findRequiredViewAsType(source, R.id.year, "field 'year'", TextView.class);
    target.yearPaymentsSum = Utils.findRequiredViewAsType(source, R.id.yearPaymentsSum, "field 'yearPaymentsSum'", TextView.class);
    target.monthDay = Utils.findRequiredViewAsType(source, R.id.monthDay, "field 'monthDay'", TextView.class);
    target.monthDay2 = Utils.findRequiredViewAsType(source, R.id.monthDay2, "field 'monthDay2'", TextView.class);
    target.monthDay3 = Utils.findRequiredViewAsType(source, R.id.monthDay3, "field 'monthDay3'", TextView.class);
    target.monthDay4 = Utils.findRequiredViewAsType(source, R.id.monthDay4, "field 'monthDay4'", TextView.class);
    target.shoppingShares = Utils.findRequiredViewAsType(source, R.id.shopping_shares, "field 'shoppingShares'", TextView.class);
    target.referralsShares = Utils.findRequiredViewAsType(source, R.id.referrals_shares, "field 'referralsShares'", TextView.class);
    target.stockAwardShares = Utils.findRequiredViewAsType(source, R.id.stock_award_shares, "field 'stockAwardShares'", TextView.class);
    target.adjustmentsShares = Utils.findRequiredViewAsType(source, R.id.adjustments_shares, "field 'adjustmentsShares'", TextView.class);
    target.paymentShopping = Utils.findRequiredViewAsType(source, R.id.payment_shopping, "field 'paymentShopping'", TextView.class);
    target.paymentReferral = Utils.findRequiredViewAsType(source, R.id.payment_referral, "field 'paymentReferral'", TextView.class);
    target.paymentStockAward = Utils.findRequiredViewAsType(source, R.id.payment_stock_award, "field 'paymentStockAward'", TextView.class);
    target.paymentAdjustments = Utils.findRequiredViewAsType(source, R.id.payment_adjustments, "field 'paymentAdjustments'", TextView.class);
    target.costBasisShopping = Utils.findRequiredViewAsType(source, R.id.cost_basis_shopping, "field 'costBasisShopping'", TextView.class);
    target.costBasisReferrals = Utils.findRequiredViewAsType(source, R.id.cost_basis_referrals, "field 'costBasisReferrals'", TextView.class);
    target.costBasisStockAward = Utils.findRequiredViewAsType(source, R.id.cost_basis_stock_award, "field 'costBasisStockAward'", TextView.class);
    target.costBasisAdjustments = Utils.findRequiredViewAsType(source, R.id.cost_basis_adjustments, "field 'costBasisAdjustments'", TextView.class);
    // The four category blocks are looked up as LinearLayout because bindView shows or hides each
    // one as a whole.
    target.shoppingLayout = Utils.findRequiredViewAsType(source, R.id.shopping_layout, "field 'shoppingLayout'", LinearLayout.class);
    target.referralLayout = Utils.findRequiredViewAsType(source, R.id.referral_layout, "field 'referralLayout'", LinearLayout.class);
    target.stockAwardLayout = Utils.findRequiredViewAsType(source, R.id.stock_award_layout, "field 'stockAwardLayout'", LinearLayout.class);
    target.adjustmentsLayout = Utils.findRequiredViewAsType(source, R.id.adjustments_layout, "field 'adjustmentsLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The field is copied to a local so it can be cleared before the views are released, while the
    // local still reaches the holder.
    TransferredSharesAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the views marks this binding as released, so any later unbind call
    // hits the exception above.
    this.target = null;

    // This must null the same set of fields the constructor assigned, so a field added there also
    // has to be cleared here.
    target.sortDivider = null;
    target.year = null;
    target.yearPaymentsSum = null;
    target.monthDay = null;
    target.monthDay2 = null;
    target.monthDay3 = null;
    target.monthDay4 = null;
    target.shoppingShares = null;
    target.referralsShares = null;
    target.stockAwardShares = null;
    target.adjustmentsShares = null;
    target.paymentShopping = null;
    target.paymentReferral = null;
    target.paymentStockAward = null;
    target.paymentAdjustments = null;
    target.costBasisShopping = null;
    target.costBasisReferrals = null;
    target.costBasisStockAward = null;
    target.costBasisAdjustments = null;
    target.shoppingLayout = null;
    target.referralLayout = null;
    target.stockAwardLayout = null;
    target.adjustmentsLayout = null;
  }
}
