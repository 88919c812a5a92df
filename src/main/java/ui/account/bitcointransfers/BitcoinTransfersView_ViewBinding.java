/*
 * Looks up two views in the source view when constructed and writes them into the target's fields;
 * unbind reverses this by clearing both fields and the held target.
 */
package ui.account.bitcointransfers;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldania.R;

/**
 * Binds the list and the empty view from the activity's layout. A missing id throws, naming the
 * field.
 */
@SuppressWarnings({"ConstantConditions"})
public class BitcoinTransfersView_ViewBinding implements Unbinder {
  private BitcoinTransfersView target;

  public BitcoinTransfersView_ViewBinding(BitcoinTransfersView target, View source) {
    this.target = target;

    // Besides the lookup, this casts the view to ListView; the quoted name labels the error.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    target.noRecordsView = Utils.findRequiredView(source, R.id.no_records_view, "field 'noRecordsView'");
  }

  @Override public void unbind() {
    BitcoinTransfersView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.noRecordsView = null;
  }
}
