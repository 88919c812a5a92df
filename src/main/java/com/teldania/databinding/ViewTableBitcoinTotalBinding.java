/*
 * Gives typed access to the views of the view_table_bitcoin_total layout: a card with a table of
 * text cells and an expandable container. Every static inflate or bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind, keyed by
 * R.layout.view_table_bitcoin_total. A subclass constructor then supplies the view instances
 * through the protected constructor. Callers read the public final fields to set text or expand
 * and collapse the container. No binding variables are declared, so nothing here pushes data into
 * the views.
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

public abstract class ViewTableBitcoinTotalBinding extends ViewDataBinding {
  /**
   * Card that wraps the totals table; it is non-null for the life of the binding because it is
   * final and set once.
   */
  @NonNull
  public final CardView cvBitcoinTotals;

  @NonNull
  public final ExpandableRelativeLayout expandLayout;

  /**
   * Text cell bound under the id textView20, kept under that same name.
   */
  @NonNull
  public final TextView textView20;

  @NonNull
  public final TableLayout tlBitcoinTotals;

  @NonNull
  public final TextView tvAdjustmentBitcoin;

  @NonNull
  public final TextView tvBitcoinTotal;

  @NonNull
  public final TextView tvReferralBitcoin;

  @NonNull
  public final TextView tvShoppingBitcoin;

  /**
   * Each argument is stored once into a final field, so the view references cannot change after
   * construction. _localFieldCount goes to ViewDataBinding and sets how many observable fields the
   * base class tracks.
   */
  protected ViewTableBitcoinTotalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cvBitcoinTotals, ExpandableRelativeLayout expandLayout, TextView textView20,
      TableLayout tlBitcoinTotals, TextView tvAdjustmentBitcoin, TextView tvBitcoinTotal,
      TextView tvReferralBitcoin, TextView tvShoppingBitcoin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvBitcoinTotals = cvBitcoinTotals;
    this.expandLayout = expandLayout;
    this.textView20 = textView20;
    this.tlBitcoinTotals = tlBitcoinTotals;
    this.tvAdjustmentBitcoin = tvAdjustmentBitcoin;
    this.tvBitcoinTotal = tvBitcoinTotal;
    this.tvReferralBitcoin = tvReferralBitcoin;
    this.tvShoppingBitcoin = tvShoppingBitcoin;
  }

  /**
   * Resolves the binding component from DataBindingUtil.getDefaultComponent() before delegating.
   * When attachToRoot is true, the inflated layout is added to root.
   */
  @NonNull
  public static ViewTableBitcoinTotalBinding inflate(@NonNull LayoutInflater inflater,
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
  public static ViewTableBitcoinTotalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.view_table_bitcoin_total and returns the binding created for it. The
    // component arrives as Object and is handed on unchanged.
    return ViewDataBinding.<ViewTableBitcoinTotalBinding>inflateInternal(inflater, R.layout.view_table_bitcoin_total, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so no parent layout params apply to the new root.
   */
  @NonNull
  public static ViewTableBitcoinTotalBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static ViewTableBitcoinTotalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the returned hierarchy is detached. The caller must
    // add getRoot() to a parent to show it.
    return ViewDataBinding.<ViewTableBitcoinTotalBinding>inflateInternal(inflater, R.layout.view_table_bitcoin_total, null, false, component);
  }

  /**
   * Binds a view that was already inflated from view_table_bitcoin_total instead of inflating a
   * new one.
   */
  public static ViewTableBitcoinTotalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   *
   * @deprecated use {@link DataBindingUtil#bind(View, DataBindingComponent)}
   */
  @Deprecated
  public static ViewTableBitcoinTotalBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on ViewDataBinding.bind creating the binding registered for this layout id.
    return (ViewTableBitcoinTotalBinding)bind(component, view, R.layout.view_table_bitcoin_total);
  }
}
