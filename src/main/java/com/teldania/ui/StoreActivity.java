/*
 * Builds a store page from three sources in a fixed order of precedence: intent extras first, then
 * the merchants row for the vendor id, then the vendor's latest stored notification when no
 * merchants row exists. Everything is resolved once in onCreate into fields. The two button
 * listeners then read those fields, so a tap always uses the values settled at creation. Shop now
 * hands the same vendor, link and commission to either the browser screen or the login dialog. The
 * login dialog's calling_activity value lets LoginActivity reopen the browser screen with these
 * extras after sign-in.
 */
package com.teldania.ui;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.teldania.App;
import com.teldania.R;
import com.teldania.Utils;
import com.teldania.model.cache.greendao.notification.Notification;
import com.teldania.model.cache.greendao.notification.NotificationDao;
import com.teldania.ui.common.BaseActivity;
import com.teldania.ui.web.BrowserDealsActivity;
import com.teldania.ui.web.InfoDialog;

import db.DataContract;

import java.text.DecimalFormat;
import java.util.List;

/**
 * A store's page: the merchant of the "vendor_id" extra from the merchants table (else the
 * vendor's newest stored notification: its title, icon and deep link). Shop now opens
 * the store in BrowserDealsActivity (signed out: the login dialog), info shows its description
 * and exceptions. The affiliate_url, vendor_logo_url and vendor_commission extras, where given,
 * are used before the row's values.
 */
public class StoreActivity extends BaseActivity {

    /**
     * A missing "vendor_id" extra leaves this at 0, and both lookups below then search for vendor
     * 0.
     */
    private long vendorId;
    private String affiliateUrl;
    /**
     * Comes from the extra, or from the merchants row only when the extra is absent; the
     * notification fallback never sets it, so it stays 0 there.
     */
    private float commission;
    private String description;
    private String exceptionInfo;

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        // The id is appended to the merchants URI as its last path segment, so one row, or none,
        // is expected.
        vendorId = intent.getLongExtra("vendor_id", 0);
        affiliateUrl = intent.getStringExtra("affiliate_url");
        commission = intent.getFloatExtra("vendor_commission", 0);
        String logoUrl = intent.getStringExtra("vendor_logo_url");
        String name = null;

        // The cursor is closed after both branches, including the notification branch that never
        // reads it.
        Cursor cursor = getContentResolver().query(Uri.withAppendedPath(DataContract.URI_MERCHANTS, String.valueOf(vendorId)), null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            name = cursor.getString(cursor.getColumnIndex("name"));
            description = cursor.getString(cursor.getColumnIndex("description"));
            exceptionInfo = cursor.getString(cursor.getColumnIndex("exception_info"));
            // Extras win over the row: a caller that already knows the link or logo (such as a
            // search result or a favourite) keeps its own value.
            if (affiliateUrl == null) {
                affiliateUrl = cursor.getString(cursor.getColumnIndex("affiliate_url"));
            }
            if (logoUrl == null) {
                logoUrl = cursor.getString(cursor.getColumnIndex("logo_url"));
            }
            // Presence of the extra is checked rather than its value, so an explicit commission of
            // 0 from the caller is kept instead of being replaced by the row's value.
            if (!intent.hasExtra("vendor_commission")) {
                commission = cursor.getFloat(cursor.getColumnIndex("commission"));
            }
        } else {
            // The vendor id is compared as a string, and the highest Id is taken as the newest
            // notification; with no match, the name stays null and the title and name view are
            // left empty.
            List<Notification> stored = App.application.getDaoSession().getNotificationDao().queryBuilder()
                    .where(NotificationDao.Properties.VendorId.eq(String.valueOf(vendorId)))
                    .orderDesc(NotificationDao.Properties.Id).limit(1).list();
            if (!stored.isEmpty()) {
                name = stored.get(0).getTitle();
                if (affiliateUrl == null) {
                    affiliateUrl = stored.get(0).getDeepLinkUrl();
                }
                if (logoUrl == null) {
                    logoUrl = stored.get(0).getIcon();
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }

        // The same name serves as both the toolbar title and the heading, so both are blank when
        // neither source had the vendor.
        setTitle(name);
        ((TextView) findViewById(R.id.storeName)).setText(name);
        ((TextView) findViewById(R.id.storeCashBack)).setText(getString(R.string.cash_back_format, new DecimalFormat("0.##").format(commission)));
        if (logoUrl != null) {
            Picasso.get().load(logoUrl).into((ImageView) findViewById(R.id.storeLogo));
        }

        // The extras are built at tap time from the fields, so the browser or login flow receives
        // the resolved link and commission, not the raw intent extras.
        findViewById(R.id.shopNowButton).setOnClickListener(view -> {
            Bundle extras = new Bundle();
            extras.putLong("vendor_id", vendorId);
            extras.putString("affiliate_url", affiliateUrl);
            extras.putFloat("vendor_commission", commission);
            if (Utils.isLoggedIn(this)) {
                Intent intentShop = new Intent(this, BrowserDealsActivity.class);
                intentShop.putExtras(extras);
                startActivity(intentShop);
            } else {
                // LoginActivity matches this exact string to reopen BrowserDealsActivity after
                // sign-in, carrying these extras along.
                extras.putString("calling_activity", "BrowserDealsActivity");
                Utils.needLoginDialog(this, extras);
            }
        });

        findViewById(R.id.infoButton).setOnClickListener(view ->
                InfoDialog.newInstance(description, exceptionInfo).show(getSupportFragmentManager(), "info"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like back, returning to whichever screen opened this
        // store.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
