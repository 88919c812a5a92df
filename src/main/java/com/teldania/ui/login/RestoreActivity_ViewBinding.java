/*
 * Binds RestoreActivity's email field and the restore button's click handler from a view tree, and
 * clears both again in unbind. The one-argument constructor uses the activity window's decor view
 * as the source, so it needs the content view to be set already; unbind may run only once.
 */
package com.teldania.ui.login;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldania.R;

public class RestoreActivity_ViewBinding implements Unbinder {
  private RestoreActivity target;

  private View restoreButton;

  public RestoreActivity_ViewBinding(RestoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RestoreActivity_ViewBinding(final RestoreActivity target, View source) {
    this.target = target;

    target.etEmail = Utils.findRequiredViewAsType(source, R.id.email, "field 'etEmail'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.restoreButton, "method 'onSend'");
    restoreButton = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a fast double tap
    // calls onSend once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSend();
      }
    });
  }

  @Override
  public void unbind() {
    RestoreActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etEmail = null;

    restoreButton.setOnClickListener(null);
    restoreButton = null;
  }
}
