/*
 * Draws each coupon of the current search by reading AllResultsActivity.dealsArray through a
 * reference kept at construction. Clearing and appending in that activity therefore show up here
 * after a notify, without any copy. Each row shows the merchant, label, reformatted expiry date,
 * cash back, code and logo.
 */
package com.teldania.ui.allresults.coupons;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.teldania.R;
import com.teldania.model.pojo.Coupon;
import com.teldania.ui.allresults.AllResultsActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Lists the search's coupons straight from AllResultsActivity.dealsArray; the holders read the
 * coupon under a tap from couponsArray.
 */
public class CouponsRecyclerAdapter extends RecyclerView.Adapter<CouponsViewHolder> {

    public Context context;
    /**
     * The same list object as AllResultsActivity.dealsArray, so holders and getItemCount always
     * see the current search.
     */
    public ArrayList<Coupon> couponsArray;

    public CouponsRecyclerAdapter(Context context) {
        this.context = context;
        this.couponsArray = AllResultsActivity.dealsArray;
    }

    @Override
    public CouponsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CouponsViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon, parent, false));
    }

    @Override
    public void onBindViewHolder(CouponsViewHolder holder, int position) {
        Coupon coupon = couponsArray.get(position);
        holder.vhMerchantName.setText(coupon.getMerchantName());
        holder.vhRestrictions.setText(coupon.getLabel());
        // yyyy-MM-dd is shown as "<prefix> MM/dd/yyyy"
        String expirationDate = coupon.getExpirationDate();
        // Needs at least 10 characters in yyyy-MM-dd order: characters 5–6 become the month, 8–9
        // the day and 0–3 the year.
        holder.vhExpireDate.setText(context.getString(R.string.prefix_expire) + " " + expirationDate.substring(5, 7) + "/" + expirationDate.substring(8, 10) + "/" + expirationDate.substring(0, 4));
        holder.vhCashBack.setText(context.getString(R.string.cash_back_format, new DecimalFormat("0.##").format(coupon.getVendorCommission())));
        holder.vhCouponCode.setText(coupon.getCouponCode());
        Picasso.get().load(coupon.getVendorLogoUrl()).into(holder.vhStoreLogo);
    }

    @Override
    public int getItemCount() {
        // Follows the shared list directly; a page appended by the search is counted once
        // notifyDataSetChanged runs.
        return couponsArray.size();
    }
}
