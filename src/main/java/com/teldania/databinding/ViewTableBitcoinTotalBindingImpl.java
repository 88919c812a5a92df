/*
 * Builds the concrete binding for view_table_bitcoin_total. A static table maps each view id to a
 * slot, mapBindings fills an array from the view tree, and the private constructor passes the
 * slots to the parent as typed views. A single long of dirty flags, guarded by the binding's own
 * lock, records whether a rebind is pending. The layout has no variables or observable fields, so
 * executeBindings only clears the flags.
 */
package com.teldania.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.teldania.R;

public class ViewTableBitcoinTotalBindingImpl extends ViewTableBitcoinTotalBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout includes no other layouts, so there is nothing to resolve for includes.
        sIncludes = null;
        // Maps each view id to its index in the bindings array. Index 0 is not listed; the
        // constructor reads it as the root container expandLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cv_bitcoin_totals, 1);
        sViewsWithIds.put(R.id.tl_bitcoin_totals, 2);
        sViewsWithIds.put(R.id.textView20, 3);
        sViewsWithIds.put(R.id.tv_shopping_bitcoin, 4);
        sViewsWithIds.put(R.id.tv_referral_bitcoin, 5);
        sViewsWithIds.put(R.id.tv_adjustment_bitcoin, 6);
        sViewsWithIds.put(R.id.tv_bitcoin_total, 7);
    }

    public ViewTableBitcoinTotalBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and returns an array of 8 slots: the root at 0 plus the seven
        // id'd views at 1 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ViewTableBitcoinTotalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The cast indices must agree with sViewsWithIds. For example, R.id.tv_bitcoin_total is
        // registered as 7, so bindings[7] fills the tvBitcoinTotal argument.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[1]
            , (com.github.aakira.expandablelayout.ExpandableRelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TableLayout) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the tag that was used to locate the root. setRootTag then stores this binding on
        // root, so a later bind(view) on the same root can find it.
        this.expandLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so a first bind pass is scheduled right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0. The field starts with all 64 bits set, but either value counts
                // as pending because hasPendingBindings tests only for nonzero.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction or invalidateAll until executeBindings resets the
            // flags to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The reset happens under the same lock that invalidateAll and hasPendingBindings use,
            // so the 64-bit flag is never read half-written.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
