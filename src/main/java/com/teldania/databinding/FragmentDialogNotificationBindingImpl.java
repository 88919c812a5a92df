/*
 * Binds a notification dialog layout to four values: a logo URL, a background URL, an HTML body,
 * and a NotificationDialog whose onShopNow and onNotNow handlers back two buttons. Each setter
 * stores its value, sets one bit in mDirtyFlags and asks for a rebind. executeBindings later takes
 * and clears those bits under the lock, then pushes only the affected results into the views
 * through BindingAdapters. Bit 0x1 is the logo, 0x2 the action model, 0x4 the body, 0x8 the
 * background and 0x10 everything, while higher bits record null checks made during a pass.
 */
package com.teldania.databinding;

import android.text.Html;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.teldania.BR;
import com.teldania.ui.common.BindingAdapters;
import com.teldania.ui.notification.NotificationDialog;
import com.github.siyamed.shapeimageview.mask.PorterShapeImageView;

public class FragmentDialogNotificationBindingImpl extends FragmentDialogNotificationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout container;
    @NonNull
    private final FrameLayout frame;
    @NonNull
    private final PorterShapeImageView backgroundImage;
    @NonNull
    private final ImageView logoImage;
    @NonNull
    private final Button notNowButton;
    @NonNull
    private final Button shopNowButton;
    // listeners
    private OnClickListenerImpl1 notNowClickListener;
    private OnClickListenerImpl shopNowClickListener;
    // dirty flag
    private long mDirtyFlags = -1L;

    public FragmentDialogNotificationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the seven views of the inflated layout into an array indexed by
        // their position in it, and the private constructor picks them out by those indices.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentDialogNotificationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are registered, so values change only through the setters below;
        // tvBody, at index 4, is stored by the parent class.
        super(bindingComponent, root, 0
            , (TextView) bindings[4]
            );
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.frame = (FrameLayout) bindings[1];
        this.frame.setTag(null);
        this.backgroundImage = (PorterShapeImageView) bindings[2];
        this.backgroundImage.setTag(null);
        this.logoImage = (ImageView) bindings[3];
        this.logoImage.setTag(null);
        this.notNowButton = (Button) bindings[5];
        this.notNowButton.setTag(null);
        this.shopNowButton = (Button) bindings[6];
        this.shopNowButton.setTag(null);
        this.tvBody.setTag(null);
        setRootTag(root);
        // invalidateAll runs last, after every view field is assigned, because the rebind it
        // requests reads all of them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, because every mask in executeBindings includes
                // 0x10, so this one bit makes the next pass update every view.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set, including one from a setter whose rebind has not run yet, counts
            // as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The method returns false for an id this layout does not declare, and a value of the
        // wrong type for a known id fails with ClassCastException in the cast.
        boolean variableSet = true;
        if (BR.logo == variableId) {
            setLogo((String) variable);
        }
        else if (BR.actionModel == variableId) {
            setActionModel((NotificationDialog) variable);
        }
        else if (BR.body == variableId) {
            setBody((String) variable);
        }
        else if (BR.background == variableId) {
            setBackground((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLogo(@Nullable String Logo) {
        // The field is written before its bit is set under the lock, so a pass that sees the bit
        // also sees the new value; every setter keeps this order with its own bit.
        this.mLogo = Logo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.logo);
        super.requestRebind();
    }
    @Override
    public void setActionModel(@Nullable NotificationDialog ActionModel) {
        this.mActionModel = ActionModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.actionModel);
        super.requestRebind();
    }
    @Override
    public void setBody(@Nullable String Body) {
        this.mBody = Body;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.body);
        super.requestRebind();
    }
    @Override
    public void setBackground(@Nullable String Background) {
        this.mBackground = Background;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.background);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits in one locked step means a setter running during this
            // pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String logo = mLogo;
        NotificationDialog actionModel = mActionModel;
        String body = mBody;
        String background = mBackground;

        boolean logoNotNull = false;
        boolean bodyIsNotNull = false;
        boolean bodyIsNull = false;
        boolean frameVisible = false;
        CharSequence bodyFromHtml = null;
        CharSequence bodyTextViewCharSequence = null;
        OnClickListenerImpl actionModelOnShopNow = null;
        OnClickListenerImpl1 actionModelOnNotNow = null;

        // 0x19 means logo, background or everything. The branch bit set here (0x100 non-null, 0x80
        // null) is read again when frameVisible is worked out.
        if ((dirtyFlags & (0x19L)) != 0) {
                // read logo != null
                logoNotNull = (logo) != (null);
            if ((dirtyFlags & (0x19L)) != 0) {
                if(logoNotNull) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
        }
        // With a null action model both listeners stay null, and the button block below then
        // clears the buttons' click listeners.
        if ((dirtyFlags & (0x12L)) != 0 && actionModel != null) {
            // read actionModel::onShopNow
            actionModelOnShopNow = (((shopNowClickListener == null) ? (shopNowClickListener = new OnClickListenerImpl()) : shopNowClickListener).setValue(actionModel));
            // read actionModel::onNotNow
            actionModelOnNotNow = (((notNowClickListener == null) ? (notNowClickListener = new OnClickListenerImpl1()) : notNowClickListener).setValue(actionModel));
        }
        // For example, a null body sets 0x40 and leaves bodyFromHtml unset, so the body view gets
        // an empty string and is hidden; a body of "<b>Hi</b>" sets 0x20, so the view gets the
        // parsed, styled text.
        if ((dirtyFlags & (0x14L)) != 0) {
            // read body != null
            bodyIsNotNull = (body) != (null);
            // read body == null
            bodyIsNull = (body) == (null);
            if ((dirtyFlags & (0x14L)) != 0) {
                    if(bodyIsNull) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
            }
        }
        // This is reached only with the non-null bit 0x20, so Html.fromHtml never receives null.
        if ((dirtyFlags & (0x20L)) != 0) {
                // read Html.fromHtml(body)
                bodyFromHtml = Html.fromHtml(body);
        }
        if ((dirtyFlags & (0x14L)) != 0) {
            // read body == null ? "" : Html.fromHtml(body)
            bodyTextViewCharSequence = ((bodyIsNull) ? ("") : (bodyFromHtml));
        }
        // For example, logo "a.png" with a null background gives logoNotNull true and bit 0x100,
        // but the background test fails, so the frame is hidden; the frame shows only when both
        // are non-null.
        if ((dirtyFlags & (0x19L)) != 0) {
            // read logo != null ? background != null : false
            frameVisible = (logoNotNull) ? ((dirtyFlags & (0x100L)) != 0 && (background) != (null)) : (false);
        }

        if ((dirtyFlags & (0x19L)) != 0) {
            BindingAdapters.setVisible(this.frame, frameVisible);
        }
        // The background image reloads only for background or all changes (0x18), so a logo-only
        // change leaves it untouched.
        if ((dirtyFlags & (0x18L)) != 0) {
            BindingAdapters.loadBackground(this.backgroundImage, background);
        }
        // The logo image reloads on logo or all changes and is hidden whenever the logo is null.
        if ((dirtyFlags & (0x11L)) != 0) {
            BindingAdapters.loadImage(this.logoImage, logo);
            BindingAdapters.setVisible(this.logoImage, logoNotNull);
        }
        if ((dirtyFlags & (0x12L)) != 0) {
            this.notNowButton.setOnClickListener(actionModelOnNotNow);
            this.shopNowButton.setOnClickListener(actionModelOnShopNow);
        }
        if ((dirtyFlags & (0x14L)) != 0) {
            TextViewBindingAdapter.setText(this.tvBody, bodyTextViewCharSequence);
            BindingAdapters.setVisible(this.tvBody, bodyIsNotNull);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered here, so there is no field change to react to.
        return false;
    }

    // Listener Stub Implementations
    public static class OnClickListenerImpl1 implements View.OnClickListener{
        /**
         * This holds the dialog whose onNotNow runs on click; setValue returns null for a null
         * dialog, so the button gets no listener rather than one with nothing to call.
         */
        private NotificationDialog value;
        public OnClickListenerImpl1 setValue(NotificationDialog value) {
            this.value = value;
            return value == null ? null: this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onNotNow(arg0);
        }
    }
    /**
     * This listener has the same shape as the not-now listener but forwards clicks to onShopNow.
     */
    public static class OnClickListenerImpl implements View.OnClickListener{
        private NotificationDialog value;
        public OnClickListenerImpl setValue(NotificationDialog value) {
            this.value = value;
            return value == null ? null: this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onShopNow(arg0);
        }
    }
}
