/*
 * Finds the list and the no-records view under source and stores them in a TransferredSharesView,
 * clearing both fields on unbind. A missing id fails at construction. target also marks whether
 * unbind has already run, and a second call throws.
 */
package ui.account.transferred;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldania.R;

public class TransferredSharesView_ViewBinding implements Unbinder {
  private TransferredSharesView target;

  public TransferredSharesView_ViewBinding(TransferredSharesView target, View source) {
    this.target = target;

    target.transferredList = Utils.findRequiredViewAsType(source, R.id.list, "field 'transferredList'", ListView.class);
    // noRecordsView is fetched without a type check because the field is a plain View.
    target.noRecordsView = Utils.findRequiredView(source, R.id.no_records_view, "field 'noRecordsView'");
  }

  @Override
  public void unbind() {
    TransferredSharesView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any repeated unbind call throw instead of clearing the fields
    // twice.
    this.target = null;

    target.transferredList = null;
    target.noRecordsView = null;
  }
}
