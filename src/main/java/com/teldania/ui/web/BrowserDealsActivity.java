package com.teldania.ui.web;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.viewpager.widget.ViewPager;

import com.teldania.R;
import com.teldania.Utils;
import com.teldania.model.pojo.Coupon;
import com.teldania.ui.common.BaseActivity;
import com.torlatec.AppExtension;

import db.DataContract;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Opens a store through its affiliate URL in a WebView, so the purchase earns cashback, with the
 * store's hot deals in a pager above it. The vendor and the URL come as "vendor_id" (long) and
 * "affiliate_url", or from the reminder under AppExtension's keys (as strings), together with
 * FROM_REMINDER and the DOMAIN whose cashback is thereby activated.
 */
public class BrowserDealsActivity extends BaseActivity {

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser_deals);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        long vendorId = intent.getLongExtra("vendor_id", 0);
        String affiliateUrl = intent.getStringExtra("affiliate_url");
        String extensionVendorId = intent.getStringExtra(AppExtension.vendor_id);
        if (extensionVendorId != null) {
            vendorId = Long.parseLong(extensionVendorId);
        }
        if (intent.getStringExtra(AppExtension.url_name) != null) {
            affiliateUrl = intent.getStringExtra(AppExtension.url_name);
        }
        // The reminder leaves this domain alone for its delay once cashback is activated here.
        if (intent.getBooleanExtra("FROM_REMINDER", false)) {
            Utils.saveDomainWithActivatedCashback(this, intent.getStringExtra("DOMAIN"));
        }
        if (intent.hasExtra("vendor_commission")) {
            getSupportActionBar().setSubtitle(getString(R.string.cash_back_format, new DecimalFormat("0.##").format(intent.getFloatExtra("vendor_commission", 0))));
        }

        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(affiliateUrl);

        ArrayList<Coupon> coupons = new ArrayList<>();
        Cursor cursor = getContentResolver().query(DataContract.URI_HOT_DEALS, null, "vendor_id=?", new String[]{String.valueOf(vendorId)}, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                coupons.add(new Coupon(
                        cursor.getLong(cursor.getColumnIndex("coupon_id")),
                        cursor.getLong(cursor.getColumnIndex("vendor_id")),
                        cursor.getString(cursor.getColumnIndex("coupon_code")),
                        cursor.getString(cursor.getColumnIndex("label")),
                        cursor.getString(cursor.getColumnIndex("expiration_date")),
                        cursor.getString(cursor.getColumnIndex("affiliate_url")),
                        cursor.getString(cursor.getColumnIndex("vendor_logo_url")),
                        cursor.getDouble(cursor.getColumnIndex("vendor_commission")),
                        cursor.getString(cursor.getColumnIndex("merchant_name"))));
            }
            cursor.close();
        }

        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new CursorPagerAdapter(getSupportFragmentManager(), coupons));
        pager.setVisibility(coupons.isEmpty() ? View.GONE : View.VISIBLE);
        // Opens on the coupon that was tapped, if it is among the store's deals.
        long couponId = intent.getLongExtra("coupon_id", 0);
        for (int i = 0; i < coupons.size(); i++) {
            if (coupons.get(i).getCouponId() == couponId) {
                pager.setCurrentItem(i);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
