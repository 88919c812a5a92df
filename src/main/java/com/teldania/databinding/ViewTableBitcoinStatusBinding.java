/*
 * Exposes the views of the view_table_bitcoin_status layout: a CardView, an
 * ExpandableRelativeLayout, a TableLayout and four TextViews. LayoutAccountBindingImpl takes this
 * binding from slot 7 of its array and registers it as a contained binding. As a result, this
 * table is invalidated, rebound and given a lifecycle owner together with the account screen. It
 * can also be inflated or bound on its own through the static methods, which call the data binding
 * library with this layout's id.
 */
package com.teldania.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldania.R;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;

public abstract class ViewTableBitcoinStatusBinding extends ViewDataBinding {
  @NonNull
  public final CardView cvBitcoinStatus;

  @NonNull
  public final ExpandableRelativeLayout expandLayout;

  @NonNull
  public final TableLayout tlBitcoinStatus;

  @NonNull
  public final TextView tvAbove;

  @NonNull
  public final TextView tvNextBitcoinTransfer;

  @NonNull
  public final TextView tvPendingBitcoin;

  @NonNull
  public final TextView tvTransferredBitcoin;

  /**
   * _localFieldCount is the number of observed fields the concrete subclass reserves; the view
   * arguments are stored unchanged in the final fields.
   */
  protected ViewTableBitcoinStatusBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView cvBitcoinStatus, ExpandableRelativeLayout expandLayout,
      TableLayout tlBitcoinStatus, TextView tvAbove, TextView tvNextBitcoinTransfer,
      TextView tvPendingBitcoin, TextView tvTransferredBitcoin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvBitcoinStatus = cvBitcoinStatus;
    this.expandLayout = expandLayout;
    this.tlBitcoinStatus = tlBitcoinStatus;
    this.tvAbove = tvAbove;
    this.tvNextBitcoinTransfer = tvNextBitcoinTransfer;
    this.tvPendingBitcoin = tvPendingBitcoin;
    this.tvTransferredBitcoin = tvTransferredBitcoin;
  }

  @NonNull
  public static ViewTableBitcoinStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewTableBitcoinStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A standalone path. The copy inside the account screen is not built here; it comes from
    // sIncludes while the parent layout is mapped.
    return ViewDataBinding.<ViewTableBitcoinStatusBinding>inflateInternal(inflater, R.layout.view_table_bitcoin_status, root, attachToRoot, component);
  }

  @NonNull
  public static ViewTableBitcoinStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewTableBitcoinStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the caller must add getRoot() to a view group itself.
    return ViewDataBinding.<ViewTableBitcoinStatusBinding>inflateInternal(inflater, R.layout.view_table_bitcoin_status, null, false, component);
  }

  public static ViewTableBitcoinStatusBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewTableBitcoinStatusBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Cast needed because the library returns a general ViewDataBinding for the layout id.
    return (ViewTableBitcoinStatusBinding)bind(component, view, R.layout.view_table_bitcoin_status);
  }
}
