/*
 * Hosts the stores tab. The view helper is created with the view and released with it, and between
 * the two, refresh is how AllResultsActivity pushes a newly arrived page into the list.
 */
package com.teldania.ui.allresults.stores;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.teldania.R;

/**
 * The stores tab of AllResultsActivity.
 */
public class StoresFragment extends Fragment {

    private StoresView storesView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stores, container, false);
        storesView = new StoresView(view, this);
        return view;
    }

    /**
     * Shows the search's stores again after a page arrived.
     */
    public void refresh() {
        storesView.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view helper with the view; refresh must not be called between this and the
        // next onCreateView.
        storesView.unbind();
    }
}
