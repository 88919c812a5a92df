/*
 * Looks up both views by id under the source view and assigns them into the target's
 * package-visible fields; unbind nulls them and drops the target.
 */
package com.teldania.ui.allresults.stores;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldania.R;

public class StoresView_ViewBinding implements Unbinder {
  private StoresView target;

  public StoresView_ViewBinding(StoresView target, View source) {
    this.target = target;

    // A missing id makes the lookup throw, with the quoted field description in its message.
    target.hotDealsRecyclerView = Utils.findRequiredViewAsType(source, R.id.hot_deals_recycler_view, "field 'hotDealsRecyclerView'", RecyclerView.class);
    target.noRecordsView = Utils.findRequiredView(source, R.id.no_records_view, "field 'noRecordsView'");
  }

  @Override
  public void unbind() {
    StoresView target = this.target;
    // Because target is cleared below, a second unbind lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hotDealsRecyclerView = null;
    target.noRecordsView = null;
  }
}
