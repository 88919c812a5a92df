/*
 * Wires view_table_stock_total into its base binding. mapBindings turns the inflated tree into
 * seven slots: the ExpandableRelativeLayout root, a CardView, a TableLayout and four TextViews.
 * The private constructor casts them into the base class fields. The only binding state is a
 * dirty-flag word under the instance lock: invalidateAll sets one bit and requests a rebind,
 * hasPendingBindings checks it, and executeBindings clears it.
 */
package com.teldania.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.teldania.R;

/**
 * Concrete binding for view_table_stock_total. The layout declares no variables, so a binding pass only clears
 * the dirty flag.
 */
public class ViewTableStockTotalBindingImpl extends ViewTableStockTotalBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root (expandLayout); the views with ids take slots 1 to 6.
        sIncludes = null;
        // tv_shopping, tv_referrals and tv_awards get slots 3, 4 and 5 in that order, and
        // tv_stock_total gets 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cv_stock_totals, 1);
        sViewsWithIds.put(R.id.tl_stock_totals, 2);
        sViewsWithIds.put(R.id.tv_shopping, 3);
        sViewsWithIds.put(R.id.tv_referrals, 4);
        sViewsWithIds.put(R.id.tv_awards, 5);
        sViewsWithIds.put(R.id.tv_stock_total, 6);
    }

    public ViewTableStockTotalBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count is 7: the root at 0 plus the id views at 1 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ViewTableStockTotalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The three middle TextViews are passed in reverse slot order, 5, 4, 3 (awards, referrals,
        // shopping), to match the base constructor. A mismatch would still compile and cast, and
        // would show the wrong cell in each field.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[1]
            , (com.github.aakira.expandablelayout.ExpandableRelativeLayout) bindings[0]
            , (android.widget.TableLayout) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            );
        // The root loses its mapping tag, and setRootTag then ties the root to this binding.
        this.expandLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Requests a pass that, with no variables, only resets the flag.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
