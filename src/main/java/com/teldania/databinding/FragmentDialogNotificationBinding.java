/*
 * Declares the notification dialog's body text view and four bindable values: the dialog object
 * and the body, logo and background strings. Each setter is abstract, so a subclass decides how a
 * change reaches the views, while each getter returns its stored field, which is null until set.
 * The static inflate and bind factories all target the fragment_dialog_notification layout and
 * cast the result to this type. The overloads without a component use DataBindingUtil's default
 * one.
 */
package com.teldania.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldania.R;
import com.teldania.ui.notification.NotificationDialog;

public abstract class FragmentDialogNotificationBinding extends ViewDataBinding {
  /**
   * The only view handle this class exposes.
   */
  @NonNull
  public final TextView tvBody;

  @Bindable
  protected NotificationDialog mActionModel;

  @Bindable
  protected String mBody;

  /**
   * Held as plain strings, and nothing in this class interprets them.
   */
  @Bindable
  protected String mLogo;

  @Bindable
  protected String mBackground;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass tracks.
   */
  protected FragmentDialogNotificationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvBody) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvBody = tvBody;
  }

  public abstract void setActionModel(@Nullable NotificationDialog ActionModel);

  @Nullable
  public NotificationDialog getActionModel() {
    return mActionModel;
  }

  public abstract void setBody(@Nullable String Body);

  @Nullable
  public String getBody() {
    return mBody;
  }

  public abstract void setLogo(@Nullable String Logo);

  @Nullable
  public String getLogo() {
    return mLogo;
  }

  public abstract void setBackground(@Nullable String Background);

  @Nullable
  public String getBackground() {
    return mBackground;
  }

  @NonNull
  public static FragmentDialogNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDialogNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root, if given, supplies layout parameters for the inflated view even when it is not
    // attached.
    return (FragmentDialogNotificationBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_dialog_notification, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDialogNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDialogNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller must attach the returned root view itself.
    return (FragmentDialogNotificationBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_dialog_notification, null, false, component);
  }

  public static FragmentDialogNotificationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDialogNotificationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view already inflated from this layout instead of inflating a new one.
    return (FragmentDialogNotificationBinding)bind(component, view, R.layout.fragment_dialog_notification);
  }
}
