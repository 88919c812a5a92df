/*
 * Drives the favorites tab: binds a list and an empty-state view from the given layout, installs a
 * FavoritesRecyclerAdapter and observes that adapter's data changes. A favorite click shows a
 * progress dialog, and the adapter's next onChanged hides it and switches the empty-state view by
 * item count. destroy undoes the setup by dismissing the dialog, releasing bindings and
 * unregistering the observer.
 */
package com.teldania.ui.featured.mystores;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.teldania.R;
import com.teldania.Utils;

public class FavoritesTabView extends RecyclerView.AdapterDataObserver implements FavoritesRecyclerAdapter.OnFavoriteClickListener {
    @BindView(R.id.favorites_recycler_view)
    RecyclerView favoritesRecyclerView;
    @BindView(R.id.no_records_view)
    View noRecordsView;

    boolean hasData = false;
    private final Unbinder unbinder;
    private final Activity activity;
    private FavoritesRecyclerAdapter adapter;
    private ProgressDialog progressDialog;

    public FavoritesTabView(final Activity activity, View view) {
        // Binding must run before initListAdapter, which uses favoritesRecyclerView.
        this.unbinder = ButterKnife.bind(this, view);
        this.activity = activity;
        initListAdapter();
        this.progressDialog = Utils.onCreateProgressDialog(activity);
    }

    public void showProgress() {
        progressDialog.show();
    }

    public void destroy() {
        progressDialog.dismiss();
        this.unbinder.unbind();
        adapter.unregisterAdapterDataObserver(this);
    }

    @Override
    public void onFavoriteClick() {
        showProgress();
    }

    public FavoritesRecyclerAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onChanged() {
        progressDialog.hide();
        // For example, 0 items gives hasData false, so the no-records view becomes visible; 3
        // items hides it.
        hasData = adapter.getItemCount() > 0;
        noRecordsView.setVisibility(hasData ? View.GONE : View.VISIBLE);
    }

    private void initListAdapter() {
        adapter = new FavoritesRecyclerAdapter(this, activity);
        favoritesRecyclerView.setHasFixedSize(true);
        favoritesRecyclerView.setAdapter(adapter);
        // Registration makes onChanged run whenever the adapter reports a full data change.
        adapter.registerAdapterDataObserver(this);
    }
}
