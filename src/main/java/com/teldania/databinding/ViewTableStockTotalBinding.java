/*
 * Wraps the view_table_stock_total layout in typed fields: a card, an expandable container, a
 * table and four text cells for stock amounts and their total. A subclass passes the inflated
 * views to the protected constructor, which stores each one in a final field. Each static factory
 * routes to ViewDataBinding with R.layout.view_table_stock_total, using the default component when
 * none is given. Because the layout declares no binding variables, callers fill the cells
 * directly.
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

public abstract class ViewTableStockTotalBinding extends ViewDataBinding {
  /**
   * Card wrapping the stock totals table; final, so it is never reassigned.
   */
  @NonNull
  public final CardView cvStockTotals;

  /**
   * Expandable container toggled by callers through this field.
   */
  @NonNull
  public final ExpandableRelativeLayout expandLayout;

  @NonNull
  public final TableLayout tlStockTotals;

  @NonNull
  public final TextView tvAwards;

  @NonNull
  public final TextView tvReferrals;

  @NonNull
  public final TextView tvShopping;

  @NonNull
  public final TextView tvStockTotal;

  /**
   * The four TextView arguments are assigned by position only, so their order decides which cell
   * each field refers to.
   */
  protected ViewTableStockTotalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cvStockTotals, ExpandableRelativeLayout expandLayout, TableLayout tlStockTotals,
      TextView tvAwards, TextView tvReferrals, TextView tvShopping, TextView tvStockTotal) {
    // ViewDataBinding uses _localFieldCount to size its tracking of observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.cvStockTotals = cvStockTotals;
    this.expandLayout = expandLayout;
    this.tlStockTotals = tlStockTotals;
    this.tvAwards = tvAwards;
    this.tvReferrals = tvReferrals;
    this.tvShopping = tvShopping;
    this.tvStockTotal = tvStockTotal;
  }

  /**
   * Uses the default component. When attachToRoot is true, the new hierarchy is added under root.
   */
  @NonNull
  public static ViewTableStockTotalBinding inflate(@NonNull LayoutInflater inflater,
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
  public static ViewTableStockTotalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.view_table_stock_total through inflateInternal and returns the new
    // binding.
    return ViewDataBinding.<ViewTableStockTotalBinding>inflateInternal(inflater, R.layout.view_table_stock_total, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the caller handles attachment and layout params.
   */
  @NonNull
  public static ViewTableStockTotalBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static ViewTableStockTotalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root is null and attach is false, so the returned view stays detached until added via
    // getRoot().
    return ViewDataBinding.<ViewTableStockTotalBinding>inflateInternal(inflater, R.layout.view_table_stock_total, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout, with the default component.
   */
  public static ViewTableStockTotalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   *
   * @deprecated use {@link DataBindingUtil#bind(View, DataBindingComponent)}
   */
  @Deprecated
  public static ViewTableStockTotalBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind resolves the binding by this layout id, which makes the cast match.
    return (ViewTableStockTotalBinding)bind(component, view, R.layout.view_table_stock_total);
  }
}
