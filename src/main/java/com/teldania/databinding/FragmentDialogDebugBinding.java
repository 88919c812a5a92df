/*
 * Declares the view handles and three bindable values for the debug dialog: the dialog object
 * whose handler the layout's button uses, and the body and title strings. The setters are abstract
 * and leave dirty tracking to a subclass, while each getter returns its field as last set, which
 * is null before any set. The inflate and bind factories all target the fragment_dialog_debug
 * layout, and the overloads without a component fall back to DataBindingUtil's default one.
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
import com.teldania.ui.common.DebugDialog;

public abstract class FragmentDialogDebugBinding extends ViewDataBinding {
  @NonNull
  public final TextView body;

  @NonNull
  public final TextView title;

  /**
   * The object whose onClose method the subclass attaches to the layout's button. Null leaves the
   * button with no listener.
   */
  @Bindable
  protected DebugDialog mActionModel;

  @Bindable
  protected String mBody;

  @Bindable
  protected String mTitle;

  /**
   * Only the two text views are passed up. The root card and the button stay private to the
   * subclass.
   */
  protected FragmentDialogDebugBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView body, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.body = body;
    this.title = title;
  }

  public abstract void setActionModel(@Nullable DebugDialog ActionModel);

  @Nullable
  public DebugDialog getActionModel() {
    return mActionModel;
  }

  public abstract void setBody(@Nullable String Body);

  @Nullable
  public String getBody() {
    return mBody;
  }

  public abstract void setTitle(@Nullable String Title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  @NonNull
  public static FragmentDialogDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDialogDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root, if given, supplies layout parameters even when attachToRoot is false. The result is
    // cast, so the layout must bind to this type.
    return (FragmentDialogDebugBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_dialog_debug, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDialogDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDialogDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller attaches the returned root view itself.
    return (FragmentDialogDebugBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_dialog_debug, null, false, component);
  }

  public static FragmentDialogDebugBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDialogDebugBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from this layout instead of inflating a new one.
    return (FragmentDialogDebugBinding)bind(component, view, R.layout.fragment_dialog_debug);
  }
}
