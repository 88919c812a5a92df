/*
 * Fills the app-version dialog's title with the body string and hides the title when the body is
 * null. setBody stores the string, sets dirty bit 0x1, notifies observers and schedules a rebind,
 * while invalidateAll sets bit 0x2 instead. executeBindings takes and clears the dirty word under
 * the lock. If either bit is set, it writes the text, using an empty string for null, and sets the
 * title's visibility through the app's setVisible adapter. The two buttons are only exposed as
 * fields and receive no bound data here.
 */
package com.teldania.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.teldania.BR;
import com.teldania.R;

public class FragmentDialogCheckAppVersionBindingImpl extends FragmentDialogCheckAppVersionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The title has no entry here, yet the constructor reads it from slot 1 and clears its tag
        // as a view with bound data. Only the buttons are found by id.
        sViewsWithIds.put(R.id.update, 2);
        sViewsWithIds.put(R.id.do_not_update, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentDialogCheckAppVersionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentDialogCheckAppVersionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the base constructor: slot 3 is the do-not-update button, slot 1 the
        // title and slot 2 the update button.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.Button) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // Any other id returns false and nothing is stored.
        if (BR.body == variableId) {
            // A value that is not a String throws ClassCastException here, while null is accepted
            // and hides the title.
            setBody((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBody(@Nullable String Body) {
        this.mBody = Body;
        synchronized(this) {
            // OR-ing keeps any other pending bit, such as 0x2 from invalidateAll, so one pass
            // handles both.
            mDirtyFlags |= 0x1L;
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
            // Copying and then zeroing under the lock means a setBody that arrives during this
            // pass sets a fresh bit and gets its own later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean bodyEmpty = false;
        java.lang.String bodyString = null;
        boolean bodyNonNull = false;
        java.lang.String body = mBody;

        // 0x3 covers both body (0x1) and a full pass (0x2). If neither bit is set, the title keeps
        // its last text and visibility.
        if ((dirtyFlags & 0x3L) != 0) {
                bodyNonNull = (body) != (null);
                bodyEmpty = (body) == (null);
            if((dirtyFlags & 0x3L) != 0) {
                if(bodyEmpty) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // Example: a null body gives the text "" and bodyNonNull false, so the title is
                // hidden. "Update now" is shown with the title visible. An empty string is not
                // null, so it shows a visible title with no text.
                if (bodyEmpty) {
                    bodyString = "";
                } else {
                    bodyString = body;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, bodyString);
            com.teldania.ui.common.BindingAdapters.setVisible(this.title, bodyNonNull);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): body
        flag 1 (0x2L): null
        flag 2 (0x4L): body == null ? "" : body FALSE
        flag 3 (0x8L): body == null ? "" : body TRUE
    flag mapping end*/
}
