/*
 * Offers typed fields for the view_table_cash_total layout: a card with a totals table, four text
 * cells plus one more labelled textView20, and an expandable container. All static factories end
 * in ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.view_table_cash_total.
 * A subclass supplies the view instances, which the protected constructor stores once. Callers
 * write to the text views and drive the expandable container directly, since the layout declares
 * no binding variables.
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

public abstract class ViewTableCashTotalBinding extends ViewDataBinding {
  /**
   * Card containing the cash totals table; final, so it cannot be swapped after construction.
   */
  @NonNull
  public final CardView cvCashTotals;

  @NonNull
  public final ExpandableRelativeLayout expandLayout;

  /**
   * Text cell kept under its id name textView20.
   */
  @NonNull
  public final TextView textView20;

  @NonNull
  public final TableLayout tlCashTotals;

  @NonNull
  public final TextView tvAdjustment;

  @NonNull
  public final TextView tvCashbackTotal;

  @NonNull
  public final TextView tvReferralBonuses;

  @NonNull
  public final TextView tvShoppingCashback;

  /**
   * Five TextView parameters share a type. The argument order is the only thing that routes each
   * view to the right field.
   */
  protected ViewTableCashTotalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cvCashTotals, ExpandableRelativeLayout expandLayout, TextView textView20,
      TableLayout tlCashTotals, TextView tvAdjustment, TextView tvCashbackTotal,
      TextView tvReferralBonuses, TextView tvShoppingCashback) {
    // _localFieldCount fixes how many observable fields ViewDataBinding will watch for this
    // binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.cvCashTotals = cvCashTotals;
    this.expandLayout = expandLayout;
    this.textView20 = textView20;
    this.tlCashTotals = tlCashTotals;
    this.tvAdjustment = tvAdjustment;
    this.tvCashbackTotal = tvCashbackTotal;
    this.tvReferralBonuses = tvReferralBonuses;
    this.tvShoppingCashback = tvShoppingCashback;
  }

  /**
   * Uses DataBindingUtil.getDefaultComponent(). When attachToRoot is true, the inflated view
   * becomes a child of root.
   */
  @NonNull
  public static ViewTableCashTotalBinding inflate(@NonNull LayoutInflater inflater,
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
  public static ViewTableCashTotalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.view_table_cash_total and returns the binding that ViewDataBinding creates
    // for it.
    return ViewDataBinding.<ViewTableCashTotalBinding>inflateInternal(inflater, R.layout.view_table_cash_total, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent ViewGroup, leaving attachment to the caller.
   */
  @NonNull
  public static ViewTableCashTotalBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static ViewTableCashTotalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false leaves the returned view detached until the caller adds
    // getRoot().
    return ViewDataBinding.<ViewTableCashTotalBinding>inflateInternal(inflater, R.layout.view_table_cash_total, null, false, component);
  }

  /**
   * Attaches a binding to a view already inflated from view_table_cash_total.
   */
  public static ViewTableCashTotalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   *
   * @deprecated use {@link DataBindingUtil#bind(View, DataBindingComponent)}
   */
  @Deprecated
  public static ViewTableCashTotalBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from R.layout.view_table_cash_total.
    return (ViewTableCashTotalBinding)bind(component, view, R.layout.view_table_cash_total);
  }
}
