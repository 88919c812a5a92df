/*
 * Exposes the views of the view_table_cash_status layout as final fields: a card, an expandable
 * container, a table and five text cells. The protected constructor fills the fields from views
 * passed in by a subclass. The static inflate and bind overloads create or attach a binding
 * through ViewDataBinding using R.layout.view_table_cash_status. The overloads without a component
 * argument obtain one from DataBindingUtil.getDefaultComponent(). No binding variables are
 * declared, so the text cells are set by callers through the fields.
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

public abstract class ViewTableCashStatusBinding extends ViewDataBinding {
  /**
   * Card holding the cash status table; being final, it always refers to the same view.
   */
  @NonNull
  public final CardView cvCashStatus;

  /**
   * Expandable container whose expanded state callers can toggle through this reference.
   */
  @NonNull
  public final ExpandableRelativeLayout expandLayout;

  @NonNull
  public final TableLayout tlCashStatus;

  @NonNull
  public final TextView tvAbove;

  @NonNull
  public final TextView tvBelow;

  @NonNull
  public final TextView tvEarned;

  @NonNull
  public final TextView tvPaid;

  @NonNull
  public final TextView tvPending;

  /**
   * Five parameters are TextViews given in a fixed order. A subclass that swaps them still
   * compiles but fills the wrong fields.
   */
  protected ViewTableCashStatusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cvCashStatus, ExpandableRelativeLayout expandLayout, TableLayout tlCashStatus,
      TextView tvAbove, TextView tvBelow, TextView tvEarned, TextView tvPaid, TextView tvPending) {
    // The third argument tells ViewDataBinding how many observable local fields to track for
    // change callbacks.
    super(_bindingComponent, _root, _localFieldCount);
    this.cvCashStatus = cvCashStatus;
    this.expandLayout = expandLayout;
    this.tlCashStatus = tlCashStatus;
    this.tvAbove = tvAbove;
    this.tvBelow = tvBelow;
    this.tvEarned = tvEarned;
    this.tvPaid = tvPaid;
    this.tvPending = tvPending;
  }

  /**
   * Delegates to the four-argument overload with the default component. attachToRoot decides
   * whether the new view is added to root.
   */
  @NonNull
  public static ViewTableCashStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   *
   * @deprecated use {@link DataBindingUtil#inflate(LayoutInflater, int, ViewGroup, boolean,
   * DataBindingComponent)}
   */
  @NonNull
  @Deprecated
  public static ViewTableCashStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.view_table_cash_status through ViewDataBinding.inflateInternal, which
    // returns the binding for the new hierarchy.
    return ViewDataBinding.<ViewTableCashStatusBinding>inflateInternal(inflater, R.layout.view_table_cash_status, root, attachToRoot, component);
  }

  /**
   * No parent is passed, so the caller decides where and with what layout params the view is
   * added.
   */
  @NonNull
  public static ViewTableCashStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   *
   * @deprecated use {@link DataBindingUtil#inflate(LayoutInflater, int, ViewGroup, boolean,
   * DataBindingComponent)}
   */
  @NonNull
  @Deprecated
  public static ViewTableCashStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root is null and attachToRoot is false, so the result is not attached anywhere until the
    // caller adds getRoot().
    return ViewDataBinding.<ViewTableCashStatusBinding>inflateInternal(inflater, R.layout.view_table_cash_status, null, false, component);
  }

  /**
   * Binds an existing view from this layout, using the default component.
   */
  public static ViewTableCashStatusBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   *
   * @deprecated use {@link DataBindingUtil#bind(View, DataBindingComponent)}
   */
  @Deprecated
  public static ViewTableCashStatusBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind looks up the binding by layout id R.layout.view_table_cash_status. The
    // cast assumes the view came from that layout.
    return (ViewTableCashStatusBinding)bind(component, view, R.layout.view_table_cash_status);
  }
}
