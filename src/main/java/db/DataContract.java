/*
 * Builds the content URIs that callers pass to the provider, one per table, each made by appending
 * the table name to the base URI; every table named here is in DataProvider's accepted set.
 */
package db;

import android.net.Uri;

/**
 * Content URIs of the provider's tables: content://authority/table, and
 * content://authority/merchants/vendor_id for one merchant.
 */
public class DataContract {

    /**
     * Declared before the table URIs because static fields are initialized in source order, and
     * table() reads this one while they are built.
     */
    public static final Uri BASE_CONTENT_URI = Uri.parse("content://" + FlavorsProvider.getAuthorityName());

    public static final Uri URI_MERCHANTS = table("merchants");
    public static final Uri URI_FAVORITES = table("favorites");
    public static final Uri URI_HOT_DEALS = table("hot_deals");
    public static final Uri URI_PAYMENTS = table("payments");
    public static final Uri URI_AWARDS = table("awards");
    public static final Uri URI_REFERRALS = table("referrals");
    public static final Uri URI_TRANSFERRED_SHARES = table("transferred_shares");
    public static final Uri URI_ORDERS = table("orders");
    public static final Uri URI_CASH_BACK_ACCOUNT = table("cashback_accounts");
    public static final Uri URI_PENDING = table("pending");
    public static final Uri URI_BITCOIN_TRANSFERS = table("bitcoin_transfers");

    private static Uri table(String name) {
        return Uri.withAppendedPath(BASE_CONTENT_URI, name);
    }
}
