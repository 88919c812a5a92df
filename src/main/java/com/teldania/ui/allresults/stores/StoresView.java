/*
 * Binds a list view and an empty-state view from the given layout and gives the list a
 * StoresRecyclerAdapter. It also registers itself as that adapter's observer, so the empty-state
 * view is shown only while the adapter has no items; unbind releases the bound views.
 */
package com.teldania.ui.allresults.stores;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.teldania.R;

public class StoresView extends RecyclerView.AdapterDataObserver {

  @BindView(R.id.hot_deals_recycler_view)
  RecyclerView hotDealsRecyclerView;
  @BindView(R.id.no_records_view)
  View noRecordsView;

  private final Fragment fragment;
  private StoresRecyclerAdapter adapter;

  private final Unbinder unbinder;

  public StoresView(View view, Fragment fragment) {
    // Binding must come first because initListAdapter uses both bound fields.
    unbinder = ButterKnife.bind(this, view);
    this.fragment = fragment;
    initListAdapter();
  }

  /**
   * Only full-data-set changes are handled; item-range notifications keep the observer's default
   * no-op behaviour and leave visibility unchanged.
   */
  @Override public void onChanged() {
    boolean hasItems = (adapter.getItemCount() > 0);
    noRecordsView.setVisibility(hasItems ? View.GONE : View.VISIBLE);
  }

  public void notifyDataSetChanged() {
    adapter.notifyDataSetChanged();
  }

  public void unbind() {
    unbinder.unbind();
  }

  private void initListAdapter() {
    adapter = new StoresRecyclerAdapter(fragment.getActivity());
    adapter.registerAdapterDataObserver(this);
    // Syncs the empty-state view once before any notification, e.g. a new adapter with zero items
    // shows it immediately.
    onChanged();

    hotDealsRecyclerView.setHasFixedSize(true);
    hotDealsRecyclerView.setAdapter(adapter);
  }
}
