package com.teldania.ui.allresults.coupons;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.teldania.R;

/**
 * The coupons tab of AllResultsActivity.
 */
public class CouponsFragment extends Fragment {

    private CouponsView couponsView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coupons, container, false);
        couponsView = new CouponsView(view, this);
        return view;
    }

    /**
     * Shows the search's coupons again after a page arrived, and lets the end of the list ask for
     * the next page.
     */
    public void refresh() {
        couponsView.loading = false;
        couponsView.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        couponsView.destroy();
    }
}
