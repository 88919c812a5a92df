/*
 * Inflates one page of the deals pager and fills its three text fields from the fragment's
 * argument bundle.
 */
package com.teldania.ui.web;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.teldania.R;

/**
 * One coupon page of BrowserDealsActivity's pager; shows what CursorPagerAdapter put in its
 * arguments.
 */
public class PageFragment extends Fragment {

    public static PageFragment newInstance() {
        return new PageFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_page, container, false);
        // The keys restrictions, coupon_code and expiration_date must match the ones the adapter
        // writes; a key that is absent gives null, which leaves its field empty.
        Bundle args = getArguments();
        ((TextView) view.findViewById(R.id.restrictions)).setText(args.getString("restrictions"));
        ((TextView) view.findViewById(R.id.couponCode)).setText(args.getString("coupon_code"));
        ((TextView) view.findViewById(R.id.expireDate)).setText(args.getString("expiration_date"));
        return view;
    }
}
