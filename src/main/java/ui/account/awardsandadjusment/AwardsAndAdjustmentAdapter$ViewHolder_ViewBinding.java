/*
 * Connects the fields of AwardsAndAdjustmentAdapter.ViewHolder to the child views of an inflated
 * row and clears them again. The constructor looks up each view by id in source and assigns it to
 * the holder. unbind nulls the same eight fields and can succeed only once per binding.
 */
package ui.account.awardsandadjusment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldania.R;

public class AwardsAndAdjustmentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AwardsAndAdjustmentAdapter.ViewHolder target;

  @UiThread
  public AwardsAndAdjustmentAdapter$ViewHolder_ViewBinding(AwardsAndAdjustmentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The findRequired helpers throw, naming the field, when the id is absent from the row layout;
    // the typed ones also require the view to be a TextView.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.monthYear = Utils.findRequiredViewAsType(source, R.id.monthYear, "field 'monthYear'", TextView.class);
    target.postingDate = Utils.findRequiredViewAsType(source, R.id.postingDate, "field 'postingDate'", TextView.class);
    target.reason = Utils.findRequiredViewAsType(source, R.id.reason, "field 'reason'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
    target.dataAdded = Utils.findRequiredViewAsType(source, R.id.dataAdded, "field 'dataAdded'", TextView.class);
    target.pendingStatus = Utils.findRequiredViewAsType(source, R.id.pendingStatus, "field 'pendingStatus'", TextView.class);
    target.adjustBitcoin = Utils.findRequiredViewAsType(source, R.id.adjustBitcoin, "field 'adjustBitcoin'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AwardsAndAdjustmentAdapter.ViewHolder target = this.target;
    // target is nulled right after this check, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.divider = null;
    target.monthYear = null;
    target.postingDate = null;
    target.reason = null;
    target.amount = null;
    target.dataAdded = null;
    target.pendingStatus = null;
    target.adjustBitcoin = null;
  }
}
