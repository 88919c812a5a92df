/*
 * Maps Notification objects to rows of the NOTIFICATION table for greenDAO and back. Properties
 * gives each field an ordinal. That ordinal is the cursor offset in readKey and in both readEntity
 * methods, and ordinal + 1 is the bind position in both bindValues methods, so all of these must
 * change together with createTable. A null id is left unbound on insert so SQLite picks the row
 * id, which updateKeyAfterInsert writes back into the entity. Dates travel as epoch milliseconds
 * in an INTEGER column.
 */
package com.teldania.model.cache.greendao.notification;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for the NOTIFICATION table; dates are stored as epoch milliseconds.
 */
public class NotificationDao extends AbstractDao<Notification, Long> {

    public static final String TABLENAME = "NOTIFICATION";

    /**
     * Column metadata in table order. The first argument is the column index, the boolean marks
     * the primary key, and the last string is the column name used in the SQL.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Date = new Property(1, java.util.Date.class, "date", false, "DATE");
        public final static Property Body = new Property(2, String.class, "body", false, "BODY");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Icon = new Property(4, String.class, "icon", false, "ICON");
        public final static Property VendorId = new Property(5, String.class, "vendorId", false, "VENDOR_ID");
        public final static Property DeepLinkUrl = new Property(6, String.class, "deepLinkUrl", false, "DEEP_LINK_URL");
        public final static Property BackgroundUrl = new Property(7, String.class, "backgroundUrl", false, "BACKGROUND_URL");
    }

    public NotificationDao(DaoConfig config) {
        super(config);
    }

    public NotificationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Passing true for ifNotExists makes the call a no-op on an existing table instead of an
     * error. Because _id is INTEGER PRIMARY KEY, it serves as SQLite's row id.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"NOTIFICATION\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +  // 0: id
                "\"DATE\" INTEGER," +  // 1: date
                "\"BODY\" TEXT," +  // 2: body
                "\"TITLE\" TEXT," +  // 3: title
                "\"ICON\" TEXT," +  // 4: icon
                "\"VENDOR_ID\" TEXT," +  // 5: vendorId
                "\"DEEP_LINK_URL\" TEXT," +  // 6: deepLinkUrl
                "\"BACKGROUND_URL\" TEXT);"); // 7: backgroundUrl
    }

    /**
     * Passing true for ifExists makes dropping a missing table a no-op rather than an error.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTIFICATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Notification entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        // An unbound id on insert lets SQLite assign the next row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Date date = entity.getDate();
        if (date != null) {
            // Stored as epoch milliseconds: new Date(1500) is bound as 1500, and readEntity turns
            // it back into new Date(1500).
            stmt.bindLong(2, date.getTime());
        }

        String body = entity.getBody();
        if (body != null) {
            stmt.bindString(3, body);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(5, icon);
        }

        String vendorId = entity.getVendorId();
        if (vendorId != null) {
            stmt.bindString(6, vendorId);
        }

        String deepLinkUrl = entity.getDeepLinkUrl();
        if (deepLinkUrl != null) {
            stmt.bindString(7, deepLinkUrl);
        }

        String backgroundUrl = entity.getBackgroundUrl();
        if (backgroundUrl != null) {
            stmt.bindString(8, backgroundUrl);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Notification entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(2, date.getTime());
        }

        String body = entity.getBody();
        if (body != null) {
            stmt.bindString(3, body);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(5, icon);
        }

        String vendorId = entity.getVendorId();
        if (vendorId != null) {
            stmt.bindString(6, vendorId);
        }

        String deepLinkUrl = entity.getDeepLinkUrl();
        if (deepLinkUrl != null) {
            stmt.bindString(7, deepLinkUrl);
        }

        String backgroundUrl = entity.getBackgroundUrl();
        if (backgroundUrl != null) {
            stmt.bindString(8, backgroundUrl);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the key sits at offset
        // + 0; a NULL _id gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Notification readEntity(Cursor cursor, int offset) {
        Notification entity = new Notification(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : new Date(cursor.getLong(offset + 1)), // date
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // body
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // icon
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // vendorId
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // deepLinkUrl
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // backgroundUrl
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Notification entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDate(cursor.isNull(offset + 1) ? null : new Date(cursor.getLong(offset + 1)));
        entity.setBody(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIcon(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setVendorId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDeepLinkUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBackgroundUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(Notification entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Notification entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Notification entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
