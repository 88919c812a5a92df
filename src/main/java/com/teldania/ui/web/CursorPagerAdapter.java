/*
 * Supplies one page fragment for each coupon in the list given at construction. Each page gets a
 * Bundle with the coupon's code, label, vendor and coupon ids, affiliate URL and a display expiry
 * string. The expiry string is cut out of the stored date by fixed character positions.
 */
package com.teldania.ui.web;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.teldania.App;
import com.teldania.R;
import com.teldania.model.pojo.Coupon;

import java.util.ArrayList;
import java.util.Calendar;

public class CursorPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Held by reference, so the page count and contents follow later changes to the caller's list.
     */
    private ArrayList<Coupon> coupons;

    /**
     * Reused for every page; each call sets only year, month and day, so the time of day stays as
     * it was at construction.
     */
    private Calendar calendar;

    public CursorPagerAdapter(final FragmentManager fragmentManager, final ArrayList<Coupon> arrayList) {
        super(fragmentManager);
        coupons = arrayList;
        calendar = Calendar.getInstance();
    }

    @Override
    public PageFragment getItem(int position) {
        PageFragment fragment;
        try {
            fragment = PageFragment.newInstance();
        } catch (Exception e) {
            // Rethrows any creation failure unchecked, since getItem cannot throw checked
            // exceptions.
            throw new RuntimeException(e);
        }
        Bundle args = new Bundle();
        // Expected format: yyyy-MM-dd
        String expirationDate = coupons.get(position).getExpirationDate();

        // Turns yyyy-MM-dd into " <prefix> MM/dd/yyyy", e.g. positions 5-7 give the month; shorter
        // strings throw.
        String date = " " + App.application.getString(R.string.prefix_expire) + " " + expirationDate.substring(5, 7) + "/" + expirationDate.substring(8, 10) + "/" + expirationDate.substring(0, 4);

        // Calendar months are zero-based
        calendar.set(Integer.parseInt(expirationDate.substring(0, 4)), Integer.parseInt(expirationDate.substring(5, 7)) - 1, Integer.parseInt(expirationDate.substring(8, 10)));

        // Coupons expiring more than a year from now are shown as ongoing
        if (calendar.getTimeInMillis() - System.currentTimeMillis() > 86400000L * 365)
            args.putString("expiration_date", " Ongoing");
        else
            args.putString("expiration_date", date);

        args.putString("coupon_code", coupons.get(position).getCouponCode());
        args.putString("restrictions", coupons.get(position).getLabel());

        args.putLong("vendor_id", coupons.get(position).getVendorId());
        args.putLong("coupon_id", coupons.get(position).getCouponId());

        args.putString("affiliate_url", coupons.get(position).getAffiliateUrl());

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return coupons.size();
    }
}
