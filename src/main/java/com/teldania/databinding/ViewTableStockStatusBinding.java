/*
 * Provides typed references to the view_table_stock_status layout: a card, an expandable
 * container, a table and four text cells for share and stock figures. The protected constructor
 * receives these views from a subclass and stores them in final fields. The static inflate and
 * bind methods funnel into ViewDataBinding with R.layout.view_table_stock_status. Overloads
 * without a component use DataBindingUtil.getDefaultComponent(). No variables are declared, so
 * callers set the cell text through the fields themselves.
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

public abstract class ViewTableStockStatusBinding extends ViewDataBinding {
  /**
   * Card holding the stock status table; fixed for the binding's lifetime.
   */
  @NonNull
  public final CardView cvStockStatus;

  /**
   * Expandable container that callers expand or collapse through this reference.
   */
  @NonNull
  public final ExpandableRelativeLayout expandLayout;

  @NonNull
  public final TableLayout tlStockStatus;

  @NonNull
  public final TextView tvSharesPendingTransfer;

  @NonNull
  public final TextView tvStockEarned;

  @NonNull
  public final TextView tvStockPending;

  @NonNull
  public final TextView tvStockTransferred;

  /**
   * Four TextView parameters share a type, so they are matched to fields only by position.
   */
  protected ViewTableStockStatusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cvStockStatus, ExpandableRelativeLayout expandLayout, TableLayout tlStockStatus,
      TextView tvSharesPendingTransfer, TextView tvStockEarned, TextView tvStockPending,
      TextView tvStockTransferred) {
    // The local field count sets how many observable fields ViewDataBinding tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.cvStockStatus = cvStockStatus;
    this.expandLayout = expandLayout;
    this.tlStockStatus = tlStockStatus;
    this.tvSharesPendingTransfer = tvSharesPendingTransfer;
    this.tvStockEarned = tvStockEarned;
    this.tvStockPending = tvStockPending;
    this.tvStockTransferred = tvStockTransferred;
  }

  /**
   * Supplies the default component and forwards. attachToRoot controls whether the inflated view
   * is added to root.
   */
  @NonNull
  public static ViewTableStockStatusBinding inflate(@NonNull LayoutInflater inflater,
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
  public static ViewTableStockStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.view_table_stock_status via inflateInternal and returns its binding.
    return ViewDataBinding.<ViewTableStockStatusBinding>inflateInternal(inflater, R.layout.view_table_stock_status, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent; layout params and attachment are left to the caller.
   */
  @NonNull
  public static ViewTableStockStatusBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static ViewTableStockStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and false attach, getRoot() must be added to a parent before it shows.
    return ViewDataBinding.<ViewTableStockStatusBinding>inflateInternal(inflater, R.layout.view_table_stock_status, null, false, component);
  }

  /**
   * Binds an already-inflated view_table_stock_status view using the default component.
   */
  public static ViewTableStockStatusBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   *
   * @deprecated use {@link DataBindingUtil#bind(View, DataBindingComponent)}
   */
  @Deprecated
  public static ViewTableStockStatusBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes ViewDataBinding.bind built the binding for
    // R.layout.view_table_stock_status.
    return (ViewTableStockStatusBinding)bind(component, view, R.layout.view_table_stock_status);
  }
}
