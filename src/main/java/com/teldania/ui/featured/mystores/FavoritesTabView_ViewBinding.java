/*
 * Fills FavoritesTabView's two view fields from the source layout by id and nulls them again on
 * unbind.
 */
package com.teldania.ui.featured.mystores;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldania.R;

public class FavoritesTabView_ViewBinding implements Unbinder {
  private FavoritesTabView target;

  public FavoritesTabView_ViewBinding(FavoritesTabView target, View source) {
    this.target = target;

    // The required lookup fails at bind time if the id is missing, so later field use never finds
    // an unbound view.
    target.favoritesRecyclerView = Utils.findRequiredViewAsType(source, R.id.favorites_recycler_view, "field 'favoritesRecyclerView'", RecyclerView.class);
    target.noRecordsView = Utils.findRequiredView(source, R.id.no_records_view, "field 'noRecordsView'");
  }

  @Override
  public void unbind() {
    FavoritesTabView target = this.target;
    // Unbinding is single-use: after the first call target is null and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.favoritesRecyclerView = null;
    target.noRecordsView = null;
  }
}
