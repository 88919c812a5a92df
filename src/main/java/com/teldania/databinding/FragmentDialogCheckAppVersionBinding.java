/*
 * Declares the view handles and the nullable body text for the app-version check dialog, and
 * leaves setBody to a subclass that tracks the change and schedules the rebind. The static inflate
 * and bind factories all resolve to the fragment_dialog_check_app_version layout and cast the
 * result to this type. The overloads without a component pass DataBindingUtil's default one.
 */
package com.teldania.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teldania.R;

public abstract class FragmentDialogCheckAppVersionBinding extends ViewDataBinding {
  @NonNull
  public final Button doNotUpdate;

  @NonNull
  public final TextView title;

  @NonNull
  public final Button update;

  /**
   * Text for the title view. Subclasses write it in setBody and read it when binding, and getBody
   * returns whatever was last set, including null.
   */
  @Bindable
  protected String mBody;

  /**
   * Receives views that the subclass has already looked up. _localFieldCount tells the base class
   * how many observable fields are tracked, and the subclass shown passes 0.
   */
  protected FragmentDialogCheckAppVersionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button doNotUpdate, TextView title, Button update) {
    super(_bindingComponent, _root, _localFieldCount);
    this.doNotUpdate = doNotUpdate;
    this.title = title;
    this.update = update;
  }

  public abstract void setBody(@Nullable String Body);

  @Nullable
  public String getBody() {
    return mBody;
  }

  @NonNull
  public static FragmentDialogCheckAppVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDialogCheckAppVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root, if given, supplies layout parameters for the inflated view even when attachToRoot is
    // false.
    return (FragmentDialogCheckAppVersionBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_dialog_check_app_version, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDialogCheckAppVersionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDialogCheckAppVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return (FragmentDialogCheckAppVersionBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_dialog_check_app_version, null, false, component);
  }

  public static FragmentDialogCheckAppVersionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDialogCheckAppVersionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view already inflated from this layout instead of inflating a new one.
    return (FragmentDialogCheckAppVersionBinding)bind(component, view, R.layout.fragment_dialog_check_app_version);
  }
}
