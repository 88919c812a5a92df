/*
 * Binds the debug dialog's title and body text and wires its button to the dialog object's onClose
 * handler. Each setter stores its value, sets its own dirty bit (title 0x1, actionModel 0x2, body
 * 0x4), notifies observers and schedules a rebind, while invalidateAll sets 0x8. executeBindings
 * reads all three fields and then updates only the views whose own bit or the 0x8 bit is set. The
 * click listener is one OnClickListenerImpl per binding that is repointed at the current dialog
 * object rather than rebuilt.
 */
package com.teldania.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.teldania.BR;

public class FragmentDialogDebugBindingImpl extends FragmentDialogDebugBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id map, all four slots are filled from tagged views: the root card is slot 0,
        // the title 1, the body 2 and the button 3.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    @NonNull
    private final android.widget.Button mboundView3;
    // listeners
    @Nullable
    private OnClickListenerImpl mActionModelOnCloseAndroidViewViewOnClickListener;

    public FragmentDialogDebugBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentDialogDebugBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.body.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.Button) bindings[3];
        this.mboundView3.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 marks a full pass. Every test in executeBindings includes this bit, so all
                // three views are refreshed.
                mDirtyFlags = 0x8L;
        }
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
        // Other ids return false.
        if (BR.title == variableId) {
            setTitle((String) variable);
        }
        else if (BR.actionModel == variableId) {
            // A value that is not a DebugDialog throws ClassCastException. Null is accepted and
            // removes the button's listener on the next pass.
            setActionModel((com.teldania.ui.common.DebugDialog) variable);
        }
        else if (BR.body == variableId) {
            setBody((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTitle(@Nullable String Title) {
        // The field is written before the dirty bit is set, so the pass this schedules reads the
        // new value.
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }
    public void setActionModel(@Nullable com.teldania.ui.common.DebugDialog ActionModel) {
        this.mActionModel = ActionModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.actionModel);
        super.requestRebind();
    }
    public void setBody(@Nullable String Body) {
        this.mBody = Body;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.body);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock lets any setter that runs during this pass set a fresh bit
            // and schedule another pass.
            mDirtyFlags = 0;
        }
        java.lang.String title = mTitle;
        com.teldania.ui.common.DebugDialog actionModel = mActionModel;
        java.lang.String body = mBody;
        // Stays null unless a dialog object is set, so a pass with a null actionModel removes the
        // button's listener.
        android.view.View.OnClickListener actionModelOnCloseAndroidViewViewOnClickListener = null;

        // 0xc is body (0x4) plus a full pass (0x8). The 0xa and 0x9 tests below pair actionModel
        // and title with 0x8 in the same way.
        if ((dirtyFlags & 0xcL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.body, body);
        }
        if ((dirtyFlags & 0xaL) != 0) {
                // setValue swaps the listener's target and returns the listener itself, so the
                // same object stays attached across passes.
                if (actionModel != null) {
                    // read actionModel::onClose
                    actionModelOnCloseAndroidViewViewOnClickListener = (((mActionModelOnCloseAndroidViewViewOnClickListener == null) ? (mActionModelOnCloseAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mActionModelOnCloseAndroidViewViewOnClickListener).setValue(actionModel));
                }
        }
        if ((dirtyFlags & 0x9L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, title);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // Example: setActionModel(null) sets 0x2, so this runs with a null listener and the
            // button stops responding. Setting a dialog again reuses the same listener object.
            this.mboundView3.setOnClickListener(actionModelOnCloseAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.teldania.ui.common.DebugDialog value;
        /**
         * Returns null for a null value so the caller can pass the result straight to
         * setOnClickListener. The stored value is overwritten in either case.
         */
        public OnClickListenerImpl setValue(com.teldania.ui.common.DebugDialog value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the dialog object stored at click time, not the one
            // stored when the listener was attached.
            this.value.onClose(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): title
        flag 1 (0x2L): actionModel
        flag 2 (0x4L): body
        flag 3 (0x8L): null
    flag mapping end*/
}
