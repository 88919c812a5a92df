/*
 * Serves the app's SQLite tables through content URIs. Every call maps the URI's first path
 * segment to a table through TABLES, and a second segment adds a vendor_id condition through where
 * and args. Writes that change rows call notifyChange. The private insert helper is shared by
 * insert and bulkInsert.
 */
package db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The app's tables (DbHelper) under FlavorsProvider's authority: content://authority/table, and
 * content://authority/merchants/vendor_id for one merchant. Cursors are registered for their uri,
 * so loaders query again after each write.
 * bulkInsert takes the server's whole answer: for the statement tables it replaces the table's
 * rows, for merchants it only upserts by vendor_id.
 */
public class DataProvider extends ContentProvider {

    private static final String MERCHANTS = "merchants";

    /**
     * Only these names reach SQL as table names; table() rejects any other first path segment.
     */
    private static final Set<String> TABLES = new HashSet<>(Arrays.asList(MERCHANTS, "favorites",
            "extras", "hot_deals", "coupons", "categories", "payments", "awards", "referrals",
            "transferred_shares", "shopping_trips", "orders", "charity_orders", "charity_accounts",
            "cashback_accounts", "pending", "misc", "bitcoin_transfers"));

    private DbHelper dbHelper;

    @Override
    public boolean onCreate() {
        dbHelper = new DbHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = dbHelper.getReadableDatabase().query(table(uri), projection,
                where(uri, selection), args(uri, selectionArgs), null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = table(uri);
        long id = insert(dbHelper.getWritableDatabase(), table, values);
        // A failed insert (id -1) returns null and notifies nobody.
        if (id < 0) {
            return null;
        }
        notifyChange(uri);
        // For a merchant that was updated rather than inserted, the helper gives 0, so the
        // returned uri ends in /0 rather than in the row's id.
        return Uri.withAppendedPath(DataContract.BASE_CONTENT_URI, table + "/" + id);
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        String table = table(uri);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int changed = 0;
        // The delete and the inserts form one transaction: if any step throws, endTransaction
        // without success rolls it all back and the old rows stay.
        db.beginTransaction();
        try {
            if (!MERCHANTS.equals(table)) {
                // Example: 5 old hot_deals rows and 3 new values give changed = 5 + 3 = 8; an
                // empty values array still clears a non-empty table and notifies.
                changed = db.delete(table, null, null);
            }
            for (ContentValues value : values) {
                if (insert(db, table, value) >= 0) {
                    changed++;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // No change, no notification: a loader that fetches on an empty table would loop.
        if (changed > 0) {
            notifyChange(uri);
        }
        // Returns the number of values given, not the number of rows written.
        return values.length;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = dbHelper.getWritableDatabase().delete(table(uri), where(uri, selection), args(uri, selectionArgs));
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = dbHelper.getWritableDatabase().update(table(uri), values, where(uri, selection), args(uri, selectionArgs));
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    /**
     * Merchants are upserted by vendor_id, keeping the columns the values do not name.
     */
    private long insert(SQLiteDatabase db, String table, ContentValues values) {
        // Update comes first: if a row with this vendor_id exists, it is changed and 0 is returned
        // in place of a row id. Values without vendor_id, or with a vendor_id not yet stored, are
        // inserted.
        if (MERCHANTS.equals(table) && values.containsKey("vendor_id")
                && db.update(table, values, "vendor_id=?", new String[]{values.getAsString("vendor_id")}) > 0) {
            return 0;
        }
        return db.insert(table, null, values);
    }

    private void notifyChange(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
    }

    private static String table(Uri uri) {
        // A uri with no path segments yields null, which the set does not contain, so it is
        // rejected the same way.
        String table = uri.getPathSegments().isEmpty() ? null : uri.getPathSegments().get(0);
        if (!TABLES.contains(table)) {
            throw new IllegalArgumentException("Unknown uri " + uri);
        }
        return table;
    }

    /**
     * content://authority/merchants/vendor_id adds vendor_id=? to the selection.
     */
    private static String where(Uri uri, String selection) {
        if (uri.getPathSegments().size() < 2) {
            return selection;
        }
        // The caller's selection is put in parentheses so an OR inside it cannot escape the
        // vendor_id condition; this applies to any table uri with a second segment.
        return selection == null ? "vendor_id=?" : "(" + selection + ") AND vendor_id=?";
    }

    private static String[] args(Uri uri, String[] selectionArgs) {
        if (uri.getPathSegments().size() < 2) {
            return selectionArgs;
        }
        // Example: for uri merchants/42 and args ["x"], the result is ["x", "42"], matching the
        // placeholder that where() appends last.
        String[] args = selectionArgs == null ? new String[1] : Arrays.copyOf(selectionArgs, selectionArgs.length + 1);
        args[args.length - 1] = uri.getLastPathSegment();
        return args;
    }
}
