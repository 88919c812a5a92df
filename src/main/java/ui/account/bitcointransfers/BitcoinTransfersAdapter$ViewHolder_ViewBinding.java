/*
 * Connects a BitcoinTransfersAdapter.ViewHolder to the views of one inflated list row and later
 * releases them. The constructor looks up each child of the row by id and assigns it to the
 * matching holder field, and unbind clears those same fields. The binding must exist before the
 * holder's fields are read, and unbind may run only once.
 */
package ui.account.bitcointransfers;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldania.R;

public class BitcoinTransfersAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets this to null so that a second unbind can be detected.
   */
  private BitcoinTransfersAdapter.ViewHolder target;

  public BitcoinTransfersAdapter$ViewHolder_ViewBinding(BitcoinTransfersAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the row layout lacks that id, and the
    // typed variant also checks that the view is a TextView. The divider is kept as a plain View.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.bitcoinNumTextView = Utils.findRequiredViewAsType(source, R.id.bitcoinNumTextView, "field 'bitcoinNumTextView'", TextView.class);
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.dateTextView, "field 'dateTextView'", TextView.class);
    target.walletTextView = Utils.findRequiredViewAsType(source, R.id.walletTextView, "field 'walletTextView'", TextView.class);
    target.statusUpdateTextView = Utils.findRequiredViewAsType(source, R.id.statusUpdateTextView, "field 'statusUpdateTextView'", TextView.class);
    target.cashBasisTextView = Utils.findRequiredViewAsType(source, R.id.cashBasisTextView, "field 'cashBasisTextView'", TextView.class);
    target.transactionIdTextView = Utils.findRequiredViewAsType(source, R.id.transactionIdTextView, "field 'transactionIdTextView'", TextView.class);
    target.statusTextView = Utils.findRequiredViewAsType(source, R.id.statusTextView, "field 'statusTextView'", TextView.class);
    target.transferFeeTextView = Utils.findRequiredViewAsType(source, R.id.transferFeeTextView, "field 'transferFeeTextView'", TextView.class);
    target.typeTextView = Utils.findRequiredViewAsType(source, R.id.typeTextView, "field 'typeTextView'", TextView.class);
    target.monthYear = Utils.findRequiredViewAsType(source, R.id.monthYear, "field 'monthYear'", TextView.class);
    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.timeTextView, "field 'timeTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    BitcoinTransfersAdapter.ViewHolder target = this.target;
    // A repeated unbind would find target already null, so it fails here rather than silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.divider = null;
    target.bitcoinNumTextView = null;
    target.dateTextView = null;
    target.walletTextView = null;
    target.statusUpdateTextView = null;
    target.cashBasisTextView = null;
    target.transactionIdTextView = null;
    target.statusTextView = null;
    target.transferFeeTextView = null;
    target.typeTextView = null;
    target.monthYear = null;
    target.timeTextView = null;
  }
}
