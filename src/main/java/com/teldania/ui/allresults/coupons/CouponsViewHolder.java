/*
 * Holds the views of one coupon row and wires its four click targets: share, shop now, the whole
 * row and the store logo. Each listener reads the coupon at the holder's current adapter position
 * from the adapter's couponsArray and uses the adapter's context. Shop now, row and logo also
 * query the merchants content provider for the coupon's vendor and act only if a merchant row
 * exists. Signed-in users go to a browser or to BrowserDealsActivity, while others get the login
 * dialog with a bundle holding the same values. The logo opens StoreActivity with no login check.
 */
package com.teldania.ui.allresults.coupons;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.teldania.R;
import com.teldania.Utils;
import com.teldania.ui.LaunchActivity;
import com.teldania.ui.StoreActivity;
import com.teldania.ui.web.BrowserDealsActivity;

import db.DataContract;

public class CouponsViewHolder extends RecyclerView.ViewHolder {

    /**
     * Looked up once in the constructor and reused each time this recycled holder is bound to
     * another coupon.
     */
    public ImageView vhStoreLogo;
    public TextView vhRestrictions;
    public TextView vhExpireDate;
    public TextView vhCashBack;
    public TextView vhCouponCode;
    public TextView vhBtnShopNow;
    public AppCompatImageView vhShareButton;
    public TextView vhMerchantName;

    //Constructor
    public CouponsViewHolder(CouponsRecyclerAdapter couponsRecyclerAdapter, View itemView) {
        super(itemView);
        vhStoreLogo = itemView.findViewById(R.id.storeLogo);
        vhRestrictions = itemView.findViewById(R.id.restrictions);
        vhExpireDate = itemView.findViewById(R.id.expireDate);
        vhCashBack = itemView.findViewById(R.id.cashBack);
        vhCouponCode = itemView.findViewById(R.id.couponCode);
        vhBtnShopNow = itemView.findViewById(R.id.btnShopNow);
        vhShareButton = itemView.findViewById(R.id.shareButton);
        vhMerchantName = itemView.findViewById(R.id.merchantName);

        // Share button Click Listener
        vhShareButton.setOnClickListener(view -> {
            // Sharing needs a signed-in user; otherwise the login dialog is shown with
            // AllResultsActivity named as the calling activity.
            if (Utils.isLoggedIn(couponsRecyclerAdapter.context)) {
                final int adapterPosition = getAdapterPosition();
                // getAdapterPosition() returns NO_POSITION (-1) while the item is being removed or
                // a layout is pending; without this check couponsArray.get(-1) would throw.
                if (adapterPosition == RecyclerView.NO_POSITION) return;
                LaunchActivity.shareDealLink(couponsRecyclerAdapter.context,
                        couponsRecyclerAdapter.couponsArray.get(adapterPosition).getAffiliateUrl(),
                        couponsRecyclerAdapter.couponsArray.get(adapterPosition).getVendorId(),
                        couponsRecyclerAdapter.couponsArray.get(adapterPosition).getCouponId(),
                        couponsRecyclerAdapter.couponsArray.get(adapterPosition).getVendorLogoUrl(),
                        couponsRecyclerAdapter.couponsArray.get(adapterPosition).getLabel());
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("calling_activity", "AllResultsActivity");
                Utils.needLoginDialog(couponsRecyclerAdapter.context, bundle);
            }
        });

        // Shop Now Button Click Listener
        vhBtnShopNow.setOnClickListener(view -> {
            final int adapterPosition = getAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION) return;
            // Builds the merchant URI by appending the vendor id as a path segment; for example,
            // vendor 42 gives URI_MERCHANTS/42.
            final Uri vendorUri = Uri.withAppendedPath(DataContract.URI_MERCHANTS, String.valueOf(couponsRecyclerAdapter.couponsArray.get(adapterPosition).getVendorId()));
            // Queried before the login check because both branches need the merchant row; with a
            // null or empty cursor the click does nothing.
            Cursor cursor = couponsRecyclerAdapter.context.getContentResolver().query(vendorUri, null, null, null, null);
            if (Utils.isLoggedIn(couponsRecyclerAdapter.context)) {
                if (cursor != null && cursor.moveToFirst()) {
                    // Compares the displayed merchant name, lowercased, against a fixed substring.
                    // Matching merchants open the affiliate URL with the coupon id in the default
                    // browser instead of BrowserDealsActivity.
                    if (vhMerchantName.getText().toString().toLowerCase().contains("amazon")) {
                        Utils.openInDefaultBrowser(couponsRecyclerAdapter.context, couponsRecyclerAdapter.couponsArray.get(adapterPosition).getAffiliateUrl(), couponsRecyclerAdapter.couponsArray.get(adapterPosition).getCouponId());
                    } else {
                        Intent intentShop = new Intent(couponsRecyclerAdapter.context, BrowserDealsActivity.class);
                        // vendor_id and commission come from the merchant row, while coupon_id and
                        // affiliate_url come from the coupon.
                        intentShop.putExtra("vendor_id", cursor.getLong(cursor.getColumnIndex("vendor_id")));
                        intentShop.putExtra("coupon_id", couponsRecyclerAdapter.couponsArray.get(adapterPosition).getCouponId());
                        intentShop.putExtra("affiliate_url", couponsRecyclerAdapter.couponsArray.get(adapterPosition).getAffiliateUrl());
                        intentShop.putExtra("vendor_commission", cursor.getFloat(cursor.getColumnIndex("commission")));
                        couponsRecyclerAdapter.context.startActivity(intentShop);
                    }
                }
            } else {
                // Signed-out users get the login dialog with the same four values plus
                // BrowserDealsActivity as the calling activity.
                if (cursor != null && cursor.moveToFirst()) {
                    final Bundle bundle = new Bundle();
                    bundle.putString("calling_activity", "BrowserDealsActivity");
                    bundle.putLong("vendor_id", cursor.getLong(cursor.getColumnIndex("vendor_id")));
                    bundle.putLong("coupon_id", couponsRecyclerAdapter.couponsArray.get(adapterPosition).getCouponId());
                    bundle.putString("affiliate_url", couponsRecyclerAdapter.couponsArray.get(adapterPosition).getAffiliateUrl());
                    bundle.putFloat("vendor_commission", cursor.getFloat(cursor.getColumnIndex("commission")));

                    Utils.needLoginDialog(couponsRecyclerAdapter.context, bundle);
                }
            }
            // Closed after every branch, including when the user is signed out or no merchant row
            // was found.
            if (cursor != null) {
                cursor.close();
            }
        });

        // Deal Click Listener
        itemView.setOnClickListener(view -> {
            final int adapterPosition = getAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION) return;
            final Uri vendorUri = Uri.withAppendedPath(DataContract.URI_MERCHANTS, String.valueOf(couponsRecyclerAdapter.couponsArray.get(adapterPosition).getVendorId()));
            Cursor cursor = couponsRecyclerAdapter.context.getContentResolver().query(vendorUri, null, null, null, null);
            if (Utils.isLoggedIn(couponsRecyclerAdapter.context)) {
                if (cursor != null && cursor.moveToFirst()) {
                    if (vhMerchantName.getText().toString().toLowerCase().contains("amazon")) {
                        Utils.openInDefaultBrowser(couponsRecyclerAdapter.context, couponsRecyclerAdapter.couponsArray.get(adapterPosition).getAffiliateUrl(), couponsRecyclerAdapter.couponsArray.get(adapterPosition).getCouponId());
                    } else {
                        final Intent intentOpenCashbackUrl = new Intent(couponsRecyclerAdapter.context, BrowserDealsActivity.class);
                        intentOpenCashbackUrl.putExtra("vendor_id", cursor.getLong(cursor.getColumnIndex("vendor_id")));
                        intentOpenCashbackUrl.putExtra("coupon_id", couponsRecyclerAdapter.couponsArray.get(adapterPosition).getCouponId());
                        intentOpenCashbackUrl.putExtra("affiliate_url", couponsRecyclerAdapter.couponsArray.get(adapterPosition).getAffiliateUrl());
                        intentOpenCashbackUrl.putExtra("vendor_commission", cursor.getFloat(cursor.getColumnIndex("commission")));
                        couponsRecyclerAdapter.context.startActivity(intentOpenCashbackUrl);
                    }
                }
            } else {
                if (cursor != null && cursor.moveToFirst()) {
                    final Bundle bundle = new Bundle();
                    bundle.putString("calling_activity", "BrowserDealsActivity");
                    bundle.putLong("vendor_id", cursor.getLong(cursor.getColumnIndex("vendor_id")));
                    bundle.putLong("coupon_id", couponsRecyclerAdapter.couponsArray.get(adapterPosition).getCouponId());
                    bundle.putString("affiliate_url", couponsRecyclerAdapter.couponsArray.get(adapterPosition).getAffiliateUrl());
                    bundle.putFloat("vendor_commission", cursor.getFloat(cursor.getColumnIndex("commission")));

                    Utils.needLoginDialog(couponsRecyclerAdapter.context, bundle);
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        });

        // Logo Click Listener
        vhStoreLogo.setOnClickListener(view -> {
            //go to StoreActivity
            final int adapterPosition = getAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION) return;
            final Uri vendorUri = Uri.withAppendedPath(DataContract.URI_MERCHANTS, String.valueOf(couponsRecyclerAdapter.couponsArray.get(adapterPosition).getVendorId()));
            Cursor cursor = couponsRecyclerAdapter.context.getContentResolver().query(vendorUri, null, null, null, null);
            // Opens StoreActivity for any user. Every extra here, including affiliate_url and
            // logo_url, is read from the merchant row rather than from the coupon.
            if (cursor != null && cursor.moveToFirst()) {
                final Intent intentStoreActivity = new Intent(couponsRecyclerAdapter.context, StoreActivity.class);
                intentStoreActivity.putExtra("affiliate_url", cursor.getString(cursor.getColumnIndex("affiliate_url")));
                intentStoreActivity.putExtra("vendor_logo_url",cursor.getString(cursor.getColumnIndex("logo_url")));
                intentStoreActivity.putExtra("vendor_commission", cursor.getFloat(cursor.getColumnIndex("commission")));
                intentStoreActivity.putExtra("vendor_id", cursor.getLong(cursor.getColumnIndex("vendor_id")));
                couponsRecyclerAdapter.context.startActivity(intentStoreActivity);
            }
            if (cursor != null) {
                cursor.close();
            }
        });
    }
}
