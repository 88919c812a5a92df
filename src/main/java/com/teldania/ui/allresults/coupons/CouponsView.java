/*
 * Drives the coupon list inside a fragment. It binds the list and empty-state views, creates the
 * adapter, and observes that adapter so the empty view shows only when there are no items. When
 * the user scrolls to the end, it requests further search pages. Paging reads the static
 * storesArray and dealsArray lists of AllResultsActivity and uses the page counter and loading
 * flag kept here. Call destroy() once, when the view goes away.
 */
package com.teldania.ui.allresults.coupons;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.teldania.R;
import com.teldania.rest.event.ShowProgressEvent;
import com.teldania.rest.request.SearchRequest;
import com.teldania.ui.allresults.AllResultsActivity;

import org.greenrobot.eventbus.EventBus;

public class CouponsView extends RecyclerView.AdapterDataObserver {

    private final Fragment fragment;
    private final Unbinder unbinder;
    private CouponsRecyclerAdapter adapter;

    /**
     * Package-private so the generated binding class can assign it; the field is null after
     * destroy().
     */
    @BindView(R.id.extra_recycler_view)
    RecyclerView extraRecyclerView;
    @BindView(R.id.no_records_view)
    View noRecordsView;

    boolean loading = false;
    public String searchWord = "";

    /**
     * Next page number to request: the first scroll-triggered request asks for page 2, the next
     * for 3, and so on.
     */
    private int page = 2;

    //Constructor
    public CouponsView(View view, Fragment fragment) {
        // Binding must happen first, because initListAdapter() uses extraRecyclerView and
        // noRecordsView right away.
        this.unbinder = ButterKnife.bind(this, view);
        this.fragment = fragment;
        initListAdapter();
    }

    /**
     * A second call fails, because the binding's unbind() throws once its bindings are cleared.
     */
    public void destroy() {
        this.unbinder.unbind();
        adapter.unregisterAdapterDataObserver(this);
    }

    @Override
    public void onChanged() {
        final boolean hasItems = (adapter.getItemCount() > 0);
        noRecordsView.setVisibility(hasItems ? View.GONE : View.VISIBLE);
    }

    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    public CouponsRecyclerAdapter getAdapter() {
        return  this.adapter;
    }

    private void initListAdapter() {
        adapter = new CouponsRecyclerAdapter(fragment.getActivity());
        adapter.registerAdapterDataObserver(this);
        // Called by hand so the empty view matches the new, still empty adapter before any change
        // notification arrives.
        onChanged();

        extraRecyclerView.setHasFixedSize(false);
        extraRecyclerView.setAdapter(adapter);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(fragment.getContext());
        extraRecyclerView.setLayoutManager(layoutManager);

        extraRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();

                // True at the end of the list; for example, 5 visible children with the first at
                // position 95 and 100 items in total gives 100 >= 100.
                if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                    //bottom of list
                    if (!loading) {
                        // Set before the request so later scroll events skip the fetch while
                        // loading is true.
                        loading = true;

                        final int size = AllResultsActivity.dealsArray.size();
                        // Fetches only when the loaded deal count is a nonzero multiple of 100:
                        // 200 passes, while 150 and 0 do not.
                        if (size % 100 == 0 && AllResultsActivity.dealsArray.size() >= 100 && size != 0) {
                            //show loading popup
                            EventBus.getDefault().post(new ShowProgressEvent(true));

                            //get searchWord from sharedPreferences
                            final SharedPreferences preferences = fragment.getActivity().getPreferences(Context.MODE_PRIVATE);
                            searchWord = preferences.getString("searchWord", "");

                            new SearchRequest(fragment.getContext(), searchWord, AllResultsActivity.storesArray, AllResultsActivity.dealsArray, page++).fetchData();
                        }
                    }
                }
            }
        });
    }
}
