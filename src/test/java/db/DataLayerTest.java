/*
 * Robolectric tests of the app's SQLite layer. The first builds a version-1 database by hand and
 * opens it through DbHelper, checking that the upgrade reaches DATABASE_VERSION with the newer
 * columns and emptied tables. The second drives the merchants table through the ContentResolver.
 * It expects a bulk insert with an existing vendor_id to update that row and keep its is_favorite
 * flag, and a URI ending in a row id to read or update just that row.
 */
package db;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void upgradeFromVersion1RebuildsTheTables() {
        // Starts with no database file, so the hand-made version-1 schema below is exactly what
        // DbHelper finds when it opens the file.
        context.deleteDatabase(DbHelper.DATABASE_NAME);
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(DbHelper.DATABASE_NAME), null);
        old.execSQL("CREATE TABLE cashback_accounts(_id INTEGER PRIMARY KEY,token TEXT UNIQUE,total_earned REAL)");
        old.execSQL("CREATE TABLE merchants(_id INTEGER PRIMARY KEY,vendor_id INTEGER UNIQUE,name TEXT)");
        old.execSQL("INSERT INTO cashback_accounts(token,total_earned) VALUES('t',3)");
        // A stored version of 1, below DATABASE_VERSION, makes SQLiteOpenHelper run its upgrade
        // path instead of onCreate.
        old.setVersion(1);
        old.close();

        SQLiteDatabase db = new DbHelper(context).getWritableDatabase();

        assertEquals(DbHelper.DATABASE_VERSION, db.getVersion());
        // Selecting columns the version-1 tables lacked would throw if the tables were not
        // rebuilt, and a count of 0 shows the old row with token 't' is gone.
        try (Cursor cursor = db.rawQuery("SELECT shareholders, stock_price, TotalBitcoin FROM cashback_accounts", null)) {
            assertEquals(0, cursor.getCount());
        }
        try (Cursor cursor = db.rawQuery("SELECT MemberROSD, logo_url FROM merchants", null)) {
            assertEquals(0, cursor.getCount());
        }
        db.close();
    }

    @Test
    public void merchantsAreUpsertedByVendorIdAndReadById() {
        ContentResolver resolver = context.getContentResolver();
        resolver.bulkInsert(DataContract.URI_MERCHANTS, new ContentValues[]{merchant(1, "One"), merchant(2, "Two")});
        ContentValues favorite = new ContentValues();
        favorite.put("is_favorite", 1);
        resolver.update(Uri.withAppendedPath(DataContract.URI_MERCHANTS, "2"), favorite, null, null);

        // Vendor 2 comes again under a new name and vendor 3 is new, so the table should hold
        // three rows, not four, with vendor 2 renamed and still a favourite.
        resolver.bulkInsert(DataContract.URI_MERCHANTS, new ContentValues[]{merchant(2, "Two renamed"), merchant(3, "Three")});

        try (Cursor all = resolver.query(DataContract.URI_MERCHANTS, null, null, null, null)) {
            assertEquals(3, all.getCount());
        }
        try (Cursor two = resolver.query(Uri.withAppendedPath(DataContract.URI_MERCHANTS, "2"), null, null, null, null)) {
            two.moveToFirst();
            assertEquals(1, two.getCount());
            assertEquals("Two renamed", two.getString(two.getColumnIndex("name")));
            assertEquals(1, two.getInt(two.getColumnIndex("is_favorite")));
        }
    }

    /**
     * Builds a merchant row carrying only vendor_id and name, so a re-insert sends no is_favorite
     * value.
     */
    private static ContentValues merchant(long vendorId, String name) {
        ContentValues values = new ContentValues();
        values.put("vendor_id", vendorId);
        values.put("name", name);
        return values;
    }
}
