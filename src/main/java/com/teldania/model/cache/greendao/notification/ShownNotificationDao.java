/*
 * Maps ShownNotification objects to the one-column SHOWN_NOTIFICATION table for greenDAO. That
 * column, _id, holds the notification id and is also the primary key, so an entity and its key are
 * the same value. The base class calls the bind methods to write rows and the read methods to
 * rebuild entities from cursor columns counted from the given offset; createTable and dropTable
 * are static so schema code can run them without a DAO instance.
 */
package com.teldania.model.cache.greendao.notification;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ShownNotificationDao extends AbstractDao<ShownNotification, Long> {

    public static final String TABLENAME = "SHOWN_NOTIFICATION";

    public static class Properties {
        /**
         * Ordinal 0 must match the cursor offset 0 and bind index 1 used below; the true flag
         * marks this as the primary key.
         */
        public final static Property NotificationId = new Property(0, Long.class, "notificationId", true, "_id");
    }

    public ShownNotificationDao(DaoConfig config) {
        super(config);
    }

    public ShownNotificationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SHOWN_NOTIFICATION\" (" +
                "\"_id\" INTEGER PRIMARY KEY );"); // 0: notificationId
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SHOWN_NOTIFICATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ShownNotification entity) {
        stmt.clearBindings();

        Long notificationId = entity.getNotificationId();
        // A null id leaves the parameter unbound, so SQLite receives NULL and, for an INTEGER
        // PRIMARY KEY, assigns a new rowid itself.
        if (notificationId != null) {
            stmt.bindLong(1, notificationId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ShownNotification entity) {
        stmt.clearBindings();

        Long notificationId = entity.getNotificationId();
        if (notificationId != null) {
            stmt.bindLong(1, notificationId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ShownNotification readEntity(Cursor cursor, int offset) {
        ShownNotification entity = new ShownNotification(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // notificationId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ShownNotification entity, int offset) {
        entity.setNotificationId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    /**
     * The _id column is the SQLite rowid, so the inserted row's id is written back as the
     * notification id; inserting an entity with id 7 yields rowId 7 and leaves it at 7.
     */
    @Override
    protected final Long updateKeyAfterInsert(ShownNotification entity, long rowId) {
        entity.setNotificationId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ShownNotification entity) {
        if (entity != null) {
            return entity.getNotificationId();
        } else {
            return null;
        }
    }

    /**
     * Expects a non-null entity, unlike getKey, which returns null for one.
     */
    @Override
    public boolean hasKey(ShownNotification entity) {
        return entity.getNotificationId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
