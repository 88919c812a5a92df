/*
 * Attaches a PaymentsView to its screen's list and no-records view by id, failing if either is
 * missing. unbind nulls both fields once.
 */
package ui.account.payments;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldania.R;

@SuppressWarnings({"ConstantConditions"})
public class PaymentsView_ViewBinding implements Unbinder {
  private PaymentsView target;

  public PaymentsView_ViewBinding(PaymentsView target, View source) {
    this.target = target;

    target.paymentsList = Utils.findRequiredViewAsType(source, R.id.list, "field 'paymentsList'", ListView.class);
    target.noRecordsView = Utils.findRequiredView(source, R.id.no_records_view, "field 'noRecordsView'");
  }

  @Override public void unbind() {
    PaymentsView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes a repeated unbind throw.
    this.target = null;

    target.paymentsList = null;
    target.noRecordsView = null;
  }
}
