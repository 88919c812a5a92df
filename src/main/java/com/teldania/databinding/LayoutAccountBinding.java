/*
 * Gives typed access to the views of the layout_account layout, so callers reach each one as a
 * final field instead of looking it up. The static inflate methods build a new view tree from that
 * layout, and the bind methods attach to a tree that already exists. Both routes end in the data
 * binding library, which creates LayoutAccountBindingImpl and passes every view to the protected
 * constructor. The six table fields hold bindings of included layouts rather than plain views, so
 * their own views are one level down, as in tableBitcoinStatus.tvPendingBitcoin.
 */
package com.teldania.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldania.R;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Abstract, so instances come from inflate or bind, which fill every field through the constructor
 * below with views read from the mapped layout.
 */
public abstract class LayoutAccountBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbarLayout;

  /**
   * Parent view of the six included tables; LayoutAccountBindingImpl reads it from binding slot 1,
   * the slot the includes are attached under.
   */
  @NonNull
  public final LinearLayout dataContainer;

  @NonNull
  public final FrameLayout flAward;

  @NonNull
  public final FrameLayout flBitcoinTransfer;

  @NonNull
  public final FrameLayout flPayments;

  @NonNull
  public final FrameLayout flReferrals;

  @NonNull
  public final FrameLayout flSettings;

  @NonNull
  public final FrameLayout flShares;

  @NonNull
  public final FrameLayout flShoppingReport;

  @NonNull
  public final FrameLayout flStoreVisits;

  @NonNull
  public final FrameLayout flTransactions;

  /**
   * A binding of an included table layout, not a view. LayoutAccountBindingImpl registers it as a
   * contained binding, so invalidating or rebinding this object also reaches the table.
   */
  @NonNull
  public final ViewTableBitcoinStatusBinding tableBitcoinStatus;

  @NonNull
  public final ViewTableBitcoinTotalBinding tableBitcoinTotals;

  @NonNull
  public final ViewTableCashStatusBinding tableCashStatus;

  @NonNull
  public final ViewTableCashTotalBinding tableCashTotals;

  @NonNull
  public final ViewTableStockStatusBinding tableStockStatus;

  @NonNull
  public final ViewTableStockTotalBinding tableStockTotals;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvBitcoinStatus;

  @NonNull
  public final TextView tvBitcoinTotals;

  @NonNull
  public final TextView tvCashStatus;

  @NonNull
  public final TextView tvCashTotals;

  @NonNull
  public final TextView tvStockStatus;

  @NonNull
  public final TextView tvStockTotals;

  @NonNull
  public final View viewBitcoinStatus;

  @NonNull
  public final View viewBitcoinTotals;

  @NonNull
  public final View viewCashStatus;

  @NonNull
  public final View viewCashTotals;

  @NonNull
  public final View viewStockStatus;

  /**
   * Only stores what it is given. _localFieldCount tells the base class how many observed slots to
   * reserve; LayoutAccountBindingImpl passes 6, one per included table.
   */
  protected LayoutAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbarLayout, LinearLayout dataContainer, FrameLayout flAward,
      FrameLayout flBitcoinTransfer, FrameLayout flPayments, FrameLayout flReferrals,
      FrameLayout flSettings, FrameLayout flShares, FrameLayout flShoppingReport,
      FrameLayout flStoreVisits, FrameLayout flTransactions,
      ViewTableBitcoinStatusBinding tableBitcoinStatus,
      ViewTableBitcoinTotalBinding tableBitcoinTotals, ViewTableCashStatusBinding tableCashStatus,
      ViewTableCashTotalBinding tableCashTotals, ViewTableStockStatusBinding tableStockStatus,
      ViewTableStockTotalBinding tableStockTotals, Toolbar toolbar, TextView tvBitcoinStatus,
      TextView tvBitcoinTotals, TextView tvCashStatus, TextView tvCashTotals,
      TextView tvStockStatus, TextView tvStockTotals, View viewBitcoinStatus,
      View viewBitcoinTotals, View viewCashStatus, View viewCashTotals, View viewStockStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbarLayout = appbarLayout;
    this.dataContainer = dataContainer;
    this.flAward = flAward;
    this.flBitcoinTransfer = flBitcoinTransfer;
    this.flPayments = flPayments;
    this.flReferrals = flReferrals;
    this.flSettings = flSettings;
    this.flShares = flShares;
    this.flShoppingReport = flShoppingReport;
    this.flStoreVisits = flStoreVisits;
    this.flTransactions = flTransactions;
    this.tableBitcoinStatus = tableBitcoinStatus;
    this.tableBitcoinTotals = tableBitcoinTotals;
    this.tableCashStatus = tableCashStatus;
    this.tableCashTotals = tableCashTotals;
    this.tableStockStatus = tableStockStatus;
    this.tableStockTotals = tableStockTotals;
    this.toolbar = toolbar;
    this.tvBitcoinStatus = tvBitcoinStatus;
    this.tvBitcoinTotals = tvBitcoinTotals;
    this.tvCashStatus = tvCashStatus;
    this.tvCashTotals = tvCashTotals;
    this.tvStockStatus = tvStockStatus;
    this.tvStockTotals = tvStockTotals;
    this.viewBitcoinStatus = viewBitcoinStatus;
    this.viewBitcoinTotals = viewBitcoinTotals;
    this.viewCashStatus = viewCashStatus;
    this.viewCashTotals = viewCashTotals;
    this.viewStockStatus = viewStockStatus;
  }

  /**
   * Uses DataBindingUtil's default component, which is null unless the app has set one.
   */
  @NonNull
  public static LayoutAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates through DataBindingUtil, so the result is the binding for this
    // layout. With attachToRoot false, root only supplies layout parameters, and the caller adds
    // getRoot() to a parent itself.
    return ViewDataBinding.<LayoutAccountBinding>inflateInternal(inflater, R.layout.layout_account, root, attachToRoot, component);
  }

  /**
   * No parent is passed, so the tree is inflated detached and must be added to a view group by the
   * caller.
   */
  @NonNull
  public static LayoutAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutAccountBinding>inflateInternal(inflater, R.layout.layout_account, null, false, component);
  }

  /**
   * Attaches to a tree that was inflated from layout_account by other means, again using the
   * default component.
   */
  public static LayoutAccountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutAccountBinding bind(@NonNull View view, @Nullable Object component) {
    // The library returns a general ViewDataBinding keyed by the layout id, hence the cast to this
    // type.
    return (LayoutAccountBinding)bind(component, view, R.layout.layout_account);
  }
}
