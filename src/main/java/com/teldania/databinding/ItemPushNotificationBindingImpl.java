/*
 * Binds a push-notification card to one observable NotificationViewModel, showing an HTML title
 * and body, a date, logo and background images, and an unseen marker driven by isShown. Tapping
 * the card runs the model's onPressed. setViewModel registers the model as local field 0, so each
 * property change reaches onChangeViewModel and becomes a dirty bit. executeBindings then reads
 * only the properties those bits need and updates only the matching views. Bit 0x1 is the model,
 * 0x2 background, 0x4 logo, 0x8 date, 0x10 title, 0x20 body, 0x40 isShown and 0x80 everything.
 */
package com.teldania.databinding;

import android.text.Html;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.teldania.BR;
import com.teldania.ui.common.BindingAdapters;
import com.teldania.ui.notification.notificationitem.NotificationViewModel;
import com.github.siyamed.shapeimageview.mask.PorterShapeImageView;

public class ItemPushNotificationBindingImpl extends ItemPushNotificationBinding {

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
    private final FrameLayout container;
    @NonNull
    private final FrameLayout frame;
    @NonNull
    private final PorterShapeImageView backgroundImage;
    @NonNull
    private final ImageView logoImage;
    @NonNull
    private final TextView dateText;
    @NonNull
    private final ImageView unseenIcon;
    // listeners
    private RunnableImpl pressedRunnable;

    public ItemPushNotificationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine views are gathered by layout position; cardView, text and title, at indices 1, 7
        // and 6, go to the parent class, and the rest are kept here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemPushNotificationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot is reserved, and setViewModel uses it for the observed model.
        super(bindingComponent, root, 1
            , (CardView) bindings[1]
            , (TextView) bindings[7]
            , (TextView) bindings[6]
            );
        this.cardView.setTag(null);
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        this.frame = (FrameLayout) bindings[2];
        this.frame.setTag(null);
        this.backgroundImage = (PorterShapeImageView) bindings[3];
        this.backgroundImage.setTag(null);
        this.logoImage = (ImageView) bindings[4];
        this.logoImage.setTag(null);
        this.dateText = (TextView) bindings[5];
        this.dateText.setTag(null);
        this.unseenIcon = (ImageView) bindings[8];
        this.unseenIcon.setTag(null);
        this.text.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // invalidateAll runs last, after every view field is assigned, because the rebind it
        // requests reads all of them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask in executeBindings includes 0x80, so this single bit makes the next
                // pass read every property and update every view.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set, including one from a change whose rebind has not run yet, counts
            // as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The method returns false for any id other than viewModel, and a wrong-typed value fails
        // with ClassCastException in the cast.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((NotificationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable NotificationViewModel ViewModel) {
        // updateRegistration swaps the object observed in slot 0, so property changes from the new
        // model, not the old one, reach onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered field, so any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((NotificationViewModel) object, fieldId);
        }
        return false;
    }
    // Maps a changed view model property to its dirty flag
    private boolean onChangeViewModel(NotificationViewModel ViewModel, int fieldId) {
        // The _all id means any property may have changed, so it marks the whole model dirty as a
        // new model would; returning true asks for a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.background) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.logo) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.date) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.title) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.body) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.isShown) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // Unknown property ids return false and leave the views as they are.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits in one locked step means a change arriving during this
            // pass sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NotificationViewModel viewModel = mViewModel;
        String viewModelBackground = null;
        String viewModelDate = null;
        String viewModelLogo = null;
        String viewModelBody = null;
        String viewModelTitle = null;
        boolean viewModelLogoNotNull = false;
        boolean viewModelBackgroundNotNull = false;
        boolean viewModelBodyNotNull = false;
        boolean viewModelBodyIsNull = false;
        boolean viewModelTitleNotNull = false;
        boolean viewModelTitleIsNull = false;
        boolean unseenIconVisible = false;
        boolean frameVisible = false;
        CharSequence bodyFromHtml = null;
        CharSequence titleFromHtml = null;
        CharSequence textTextViewCharSequence = null;
        CharSequence titleTextViewCharSequence = null;
        RunnableImpl viewModelOnPressed = null;

        // 0xff covers every change bit, so all first-round property reads happen inside this
        // block.
        if ((dirtyFlags & (0xffL)) != 0) {

            // A false isShown or a null model gives unseenIconVisible true, so the marker stays
            // visible until the model reports the item shown.
            if ((dirtyFlags & (0xc1L)) != 0) {
                boolean viewModelIsShown = false;
                if (viewModel != null) {
                    // read viewModel.isShown
                    viewModelIsShown = viewModel.getIsShown();
                }
                // read !viewModel.isShown
                unseenIconVisible = !(viewModelIsShown);
            }
            // The logo is read here only for logo, model or all changes; a background-only change
            // leaves it unread until the 0x100 step below.
            if ((dirtyFlags & (0x85L)) != 0) {
                    if (viewModel != null) {
                        // read viewModel.logo
                        viewModelLogo = viewModel.getLogo();
                    }
                    // read viewModel.logo != null
                    viewModelLogoNotNull = (viewModelLogo) != (null);
            }
            // 0x87 means background, logo, viewModel or everything. Bit 0x100 (background null)
            // forces a later logo read, because frameVisible then depends on the logo.
            if ((dirtyFlags & (0x87L)) != 0) {
                    // Bit 0x200 records a non-null background and 0x100 a null one.
                    if (viewModel != null) {
                        // read viewModel.background
                        viewModelBackground = viewModel.getBackground();
                    }
                    // read viewModel.background != null
                    viewModelBackgroundNotNull = (viewModelBackground) != (null);
                if ((dirtyFlags & (0x87L)) != 0) {
                        if(viewModelBackgroundNotNull) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                }
            }
            // A null model leaves viewModelOnPressed null, and that null is what the card's click
            // adapter receives.
            if ((dirtyFlags & (0x81L)) != 0) {
                    if (viewModel != null) {
                        // read viewModel::onPressed
                        viewModelOnPressed = (((pressedRunnable == null) ? (pressedRunnable = new RunnableImpl()) : pressedRunnable).setValue(viewModel));
                    }
            }
            // A null body sets 0x800, so the text view gets an empty string and is hidden;
            // otherwise 0x400 lets the HTML parse run.
            if ((dirtyFlags & (0xa1L)) != 0) {
                    if (viewModel != null) {
                        // read viewModel.body
                        viewModelBody = viewModel.getBody();
                    }
                    // read viewModel.body != null
                    viewModelBodyNotNull = (viewModelBody) != (null);
                    // read viewModel.body == null
                    viewModelBodyIsNull = (viewModelBody) == (null);
                if((dirtyFlags & (0xa1L)) != 0) {
                        if(viewModelBodyIsNull) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                }
            }
            // The date is passed through as plain text, and it is null when the model is null.
            if ((dirtyFlags & (0x89L)) != 0) {
                    if (viewModel != null) {
                        // read viewModel.date
                        viewModelDate = viewModel.getDate();
                    }
            }
            // The title follows the body's pattern: 0x2000 marks null and gives an empty, hidden
            // title, while 0x1000 marks non-null and allows the HTML parse.
            if ((dirtyFlags & (0x91L)) != 0) {
                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }
                    // read viewModel.title == null
                    viewModelTitleIsNull = (viewModelTitle) == (null);
                    // read viewModel.title != null
                    viewModelTitleNotNull = (viewModelTitle) != (null);
                if((dirtyFlags & (0x91L)) != 0) {
                        if(viewModelTitleIsNull) {
                                dirtyFlags |= 0x2000L;
                        }
                        else {
                                dirtyFlags |= 0x1000L;
                        }
                }
            }
        }

        // For example, if only the background changes to null, dirtyFlags is 0x2; the 0x85 logo
        // read is skipped, 0x87 sets 0x100, and the logo is read here so frameVisible uses its
        // real value instead of the default false.
        if ((dirtyFlags & (0x100L)) != 0) {
                if (viewModel != null) {
                    // read viewModel.logo
                    viewModelLogo = viewModel.getLogo();
                }
                // read viewModel.logo != null
                viewModelLogoNotNull = (viewModelLogo) != (null);
        }
        // This is reached only with the non-null body bit, so Html.fromHtml never receives null.
        if ((dirtyFlags & (0x400L)) != 0) {
                    // read Html.fromHtml(viewModel.body)
                    bodyFromHtml = Html.fromHtml(viewModelBody);
        }
        // This is reached only with the non-null title bit 0x1000.
        if ((dirtyFlags & (0x1000L)) != 0) {
                    // read Html.fromHtml(viewModel.title)
                    titleFromHtml = Html.fromHtml(viewModelTitle);
        }
        // The frame shows when either URL is non-null; for example, background "b.png" with a null
        // logo gives true, and only both null gives false.
        if ((dirtyFlags & (0x87L)) != 0) {
                    // read viewModel.background != null ? true : viewModel.logo != null
                    frameVisible = (viewModelBackgroundNotNull) ? (true) : (viewModelLogoNotNull);
        }
        if ((dirtyFlags & (0xa1L)) != 0) {
                    // read viewModel.body == null ? "" : Html.fromHtml(viewModel.body)
                    textTextViewCharSequence = ((viewModelBodyIsNull) ? ("") : (bodyFromHtml));
        }
        if ((dirtyFlags & (0x91L)) != 0) {
                    // read viewModel.title == null ? "" : Html.fromHtml(viewModel.title)
                    titleTextViewCharSequence = ((viewModelTitleIsNull) ? ("") : (titleFromHtml));
        }

        if ((dirtyFlags & (0x81L)) != 0) {
            BindingAdapters.onClick(this.cardView, viewModelOnPressed);
        }
        if ((dirtyFlags & (0x87L)) != 0) {
            BindingAdapters.setVisible(this.frame, frameVisible);
        }
        // The background image reloads only for background, model or all changes (0x83), so a
        // logo-only change leaves it untouched.
        if ((dirtyFlags & (0x83L)) != 0) {
            BindingAdapters.loadBackground(this.backgroundImage, viewModelBackground);
        }
        // The logo image reloads on logo, model or all changes and is hidden whenever the logo is
        // null.
        if ((dirtyFlags & (0x85L)) != 0) {
            BindingAdapters.loadImage(this.logoImage, viewModelLogo);
            BindingAdapters.setVisible(this.logoImage, viewModelLogoNotNull);
        }
        if ((dirtyFlags & (0x89L)) != 0) {
            TextViewBindingAdapter.setText(this.dateText, viewModelDate);
        }
        if ((dirtyFlags & (0xc1L)) != 0) {
            // The unseen marker updates for isShown, model or all changes (0xc1).
            BindingAdapters.setVisible(this.unseenIcon, unseenIconVisible);
        }
        if ((dirtyFlags & (0xa1L)) != 0) {
            TextViewBindingAdapter.setText(this.text, textTextViewCharSequence);
            BindingAdapters.setVisible(this.text, viewModelBodyNotNull);
        }
        if ((dirtyFlags & (0x91L)) != 0) {
            TextViewBindingAdapter.setText(this.title, titleTextViewCharSequence);
            BindingAdapters.setVisible(this.title, viewModelTitleNotNull);
        }
    }
    // Listener Stub Implementations
    public static class RunnableImpl implements Runnable {
        /**
         * This holds the model whose onPressed runs; setValue returns null for a null model, so
         * the card gets no runnable rather than one with nothing to call.
         */
        private NotificationViewModel value;
        public RunnableImpl setValue(NotificationViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void run() {
            this.value.onPressed();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
