/*
 * Connects the account screen's views to the data binding engine and keeps its six included table
 * bindings in step with it. The static block describes the layout once: which layouts are included
 * where, and which view ids go to which slot of a 30-slot array. The public constructor has
 * mapBindings fill that array from the inflated tree. The private constructor hands the slots to
 * the parent class, registers the tables and schedules a first pass. After that, onFieldChange
 * turns table changes into bits in mDirtyFlags, and executeBindings clears those bits and runs
 * each table's pending bindings.
 */
package com.teldania.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.teldania.BR;

public class LayoutAccountBindingImpl extends LayoutAccountBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(30);
        // The six table layouts sit inside the view in slot 1 (dataContainer) and take slots 2 to
        // 7 in this order. So slot 2 is the stock totals table and slot 7 the bitcoin status
        // table, and the casts in the private constructor depend on this numbering.
        sIncludes.setIncludes(1, 
            new String[] {"view_table_stock_total", "view_table_stock_status", "view_table_cash_total", "view_table_cash_status", "view_table_bitcoin_total", "view_table_bitcoin_status"},
            new int[] {2, 3, 4, 5, 6, 7},
            new int[] {com.teldania.R.layout.view_table_stock_total,
                com.teldania.R.layout.view_table_stock_status,
                com.teldania.R.layout.view_table_cash_total,
                com.teldania.R.layout.view_table_cash_status,
                com.teldania.R.layout.view_table_bitcoin_total,
                com.teldania.R.layout.view_table_bitcoin_status});
        // Views that have an id but no binding expression are placed by id. Each put names the
        // slot a view lands in, covering 8 to 29, so appbar_layout ends up in bindings[8].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.teldania.R.id.appbar_layout, 8);
        sViewsWithIds.put(com.teldania.R.id.toolbar, 9);
        sViewsWithIds.put(com.teldania.R.id.tv_stock_totals, 10);
        sViewsWithIds.put(com.teldania.R.id.view_stock_status, 11);
        sViewsWithIds.put(com.teldania.R.id.tv_stock_status, 12);
        sViewsWithIds.put(com.teldania.R.id.view_cash_totals, 13);
        sViewsWithIds.put(com.teldania.R.id.tv_cash_totals, 14);
        sViewsWithIds.put(com.teldania.R.id.view_cash_status, 15);
        sViewsWithIds.put(com.teldania.R.id.tv_cash_status, 16);
        sViewsWithIds.put(com.teldania.R.id.view_bitcoin_totals, 17);
        sViewsWithIds.put(com.teldania.R.id.tv_bitcoin_totals, 18);
        sViewsWithIds.put(com.teldania.R.id.view_bitcoin_status, 19);
        sViewsWithIds.put(com.teldania.R.id.tv_bitcoin_status, 20);
        sViewsWithIds.put(com.teldania.R.id.fl_store_visits, 21);
        sViewsWithIds.put(com.teldania.R.id.fl_shopping_report, 22);
        sViewsWithIds.put(com.teldania.R.id.fl_transactions, 23);
        sViewsWithIds.put(com.teldania.R.id.fl_award, 24);
        sViewsWithIds.put(com.teldania.R.id.fl_referrals, 25);
        sViewsWithIds.put(com.teldania.R.id.fl_payments, 26);
        sViewsWithIds.put(com.teldania.R.id.fl_shares, 27);
        sViewsWithIds.put(com.teldania.R.id.fl_bitcoin_transfer, 28);
        sViewsWithIds.put(com.teldania.R.id.fl_settings, 29);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * mapBindings walks the tree under root once and returns 30 slots, filled from the tags of
     * bound views, from sViewsWithIds and from sIncludes.
     */
    public LayoutAccountBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private LayoutAccountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 counts the observed local fields, ids 0 to 5 in onFieldChange. Each argument is
        // cast from a fixed slot, so renumbering the slots above without changing these indices
        // would put the wrong view in a field.
        super(bindingComponent, root, 6
            , (com.google.android.material.appbar.AppBarLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[24]
            , (android.widget.FrameLayout) bindings[28]
            , (android.widget.FrameLayout) bindings[26]
            , (android.widget.FrameLayout) bindings[25]
            , (android.widget.FrameLayout) bindings[29]
            , (android.widget.FrameLayout) bindings[27]
            , (android.widget.FrameLayout) bindings[22]
            , (android.widget.FrameLayout) bindings[21]
            , (android.widget.FrameLayout) bindings[23]
            , (com.teldania.databinding.ViewTableBitcoinStatusBinding) bindings[7]
            , (com.teldania.databinding.ViewTableBitcoinTotalBinding) bindings[6]
            , (com.teldania.databinding.ViewTableCashStatusBinding) bindings[5]
            , (com.teldania.databinding.ViewTableCashTotalBinding) bindings[4]
            , (com.teldania.databinding.ViewTableStockStatusBinding) bindings[3]
            , (com.teldania.databinding.ViewTableStockTotalBinding) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[9]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[19]
            , (android.view.View) bindings[17]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[11]
            );
        // mapBindings finds bound views by their tags; once the array is built, those tags are set
        // back to null.
        this.dataContainer.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Each table is registered with this binding as its parent, so a table's pending work is
        // seen through this binding and its bindings run when this one runs.
        setContainedBinding(this.tableBitcoinStatus);
        setContainedBinding(this.tableBitcoinTotals);
        setContainedBinding(this.tableCashStatus);
        setContainedBinding(this.tableCashTotals);
        setContainedBinding(this.tableStockStatus);
        setContainedBinding(this.tableStockTotals);
        // Tags the root with this binding, so DataBindingUtil.getBinding on the root returns this
        // object.
        setRootTag(root);
        // mDirtyFlags starts at -1 with every bit set. This call overwrites it with 0x40 and
        // requests a rebind, so the first pass runs even though nothing has changed.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs: earlier bits such as 0x5 become just 0x40. Each table is then
     * invalidated before one rebind is requested here.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
            tableStockTotals.invalidateAll();
            tableStockStatus.invalidateAll();
            tableCashTotals.invalidateAll();
            tableCashStatus.invalidateAll();
            tableBitcoinTotals.invalidateAll();
            tableBitcoinStatus.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true on the first sign of work: any bit here, for example 0x40 alone, or the
        // first table that reports pending bindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (tableStockTotals.hasPendingBindings()) {
            return true;
        }
        if (tableStockStatus.hasPendingBindings()) {
            return true;
        }
        if (tableCashTotals.hasPendingBindings()) {
            return true;
        }
        if (tableCashStatus.hasPendingBindings()) {
            return true;
        }
        if (tableBitcoinTotals.hasPendingBindings()) {
            return true;
        }
        if (tableBitcoinStatus.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Nothing in this binding reads a variable, so the value is not stored and true is returned
     * for every id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        tableStockTotals.setLifecycleOwner(lifecycleOwner);
        tableStockStatus.setLifecycleOwner(lifecycleOwner);
        tableCashTotals.setLifecycleOwner(lifecycleOwner);
        tableCashStatus.setLifecycleOwner(lifecycleOwner);
        tableBitcoinTotals.setLifecycleOwner(lifecycleOwner);
        tableBitcoinStatus.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId is the observed slot, not the array slot: 0 is the cash totals table while
     * bindings[2] is stock totals. For example, a whole-object change from tableBitcoinStatus
     * arrives as 3 with BR._all and sets 0x8. Ids outside 0 to 5 return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTableCashTotals((com.teldania.databinding.ViewTableCashTotalBinding) object, fieldId);
            case 1 :
                return onChangeTableCashStatus((com.teldania.databinding.ViewTableCashStatusBinding) object, fieldId);
            case 2 :
                return onChangeTableBitcoinTotals((com.teldania.databinding.ViewTableBitcoinTotalBinding) object, fieldId);
            case 3 :
                return onChangeTableBitcoinStatus((com.teldania.databinding.ViewTableBitcoinStatusBinding) object, fieldId);
            case 4 :
                return onChangeTableStockStatus((com.teldania.databinding.ViewTableStockStatusBinding) object, fieldId);
            case 5 :
                return onChangeTableStockTotals((com.teldania.databinding.ViewTableStockTotalBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (BR._all) marks the table dirty. Any other fieldId returns false
     * and leaves mDirtyFlags unchanged, so no rebind follows from it.
     */
    private boolean onChangeTableCashTotals(com.teldania.databinding.ViewTableCashTotalBinding TableCashTotals, int fieldId) {
        if (fieldId == BR._all) {
            // Takes the same lock on this object that executeBindings and hasPendingBindings hold
            // while clearing or reading the flags.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTableCashStatus(com.teldania.databinding.ViewTableCashStatusBinding TableCashStatus, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTableBitcoinTotals(com.teldania.databinding.ViewTableBitcoinTotalBinding TableBitcoinTotals, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTableBitcoinStatus(com.teldania.databinding.ViewTableBitcoinStatusBinding TableBitcoinStatus, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTableStockStatus(com.teldania.databinding.ViewTableStockStatusBinding TableStockStatus, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTableStockTotals(com.teldania.databinding.ViewTableStockTotalBinding TableStockTotals, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * This binding has no expressions of its own, so a pass means asking each table, in
     * invalidateAll's order, to run its own bindings.
     */
    @Override
    protected void executeBindings() {
        // The flags are cleared before the tables run, so a bit set during the pass stays set for
        // hasPendingBindings to see.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(tableStockTotals);
        executeBindingsOn(tableStockStatus);
        executeBindingsOn(tableCashTotals);
        executeBindingsOn(tableCashStatus);
        executeBindingsOn(tableBitcoinTotals);
        executeBindingsOn(tableBitcoinStatus);
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): tableCashTotals
        flag 1 (0x2L): tableCashStatus
        flag 2 (0x4L): tableBitcoinTotals
        flag 3 (0x8L): tableBitcoinStatus
        flag 4 (0x10L): tableStockStatus
        flag 5 (0x20L): tableStockTotals
        flag 6 (0x40L): null
    flag mapping end*/
}
