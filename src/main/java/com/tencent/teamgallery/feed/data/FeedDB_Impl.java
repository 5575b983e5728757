/*
 * Supplies FeedDB's concrete Room behaviour for schema version 2. It lazily creates one
 * FeedInfoDaoImpl per database, wipes the single table on request, and watches only FeedInfoEntity
 * for invalidation. It also builds the open helper whose delegate creates, drops, validates and
 * reports on that table. onOpen stores the opened database and starts invalidation tracking before
 * any registered callback sees it.
 */
package com.tencent.teamgallery.feed.data;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import feed.dao.FeedInfoDao;
import feed.dao.FeedInfoDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public final class FeedDB_Impl extends FeedDB {

    /**
     * volatile so the lock-free first check in feedDao sees a fully built DAO published by another
     * thread.
     */
    public volatile FeedInfoDao feedDao;

    @Override
    public FeedInfoDao feedDao() {
        // The first check skips locking once the DAO exists. The re-check inside the lock makes
        // sure concurrent first callers all share one FeedInfoDaoImpl.
        FeedInfoDao feedInfoDao;
        if (this.feedDao != null) {
            return this.feedDao;
        }
        synchronized (this) {
            if (this.feedDao == null) {
                this.feedDao = new FeedInfoDaoImpl(this);
            }
            feedInfoDao = this.feedDao;
        }
        return feedInfoDao;
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, because the delete and VACUUM block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `FeedInfoEntity`");
            super.setTransactionSuccessful();
        } finally {
            // Ends the transaction whether the delete committed or failed, then forces a full WAL
            // checkpoint. VACUUM runs only when no enclosing transaction is still open, since
            // SQLite cannot vacuum inside one.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // No shadow tables or views are mapped; FeedInfoEntity is the only observed table.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "FeedInfoEntity");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // Version 2 matches the migration target. Room compares the identity hash stored in
        // room_master_table with the hashes given below to detect a schema that differs from the
        // entity.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `FeedInfoEntity` (`id` TEXT NOT NULL, `title` TEXT DEFAULT '', `sub_title` TEXT DEFAULT '', `content` TEXT DEFAULT '', `create_time` INTEGER NOT NULL, `modify_time` INTEGER NOT NULL, `down` INTEGER NOT NULL, `sub_version` TEXT, PRIMARY KEY(`id`))");
                // room_master_table holds the identity hash written on creation, which later opens
                // check.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0065f7a1f34a938b015cc861cfeaf8aa')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `FeedInfoEntity`");
                // Each registered callback is only null-checked here; none of its methods is
                // called.
                List<RoomDatabase.Callback> list = FeedDB_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        Objects.requireNonNull(FeedDB_Impl.this.mCallbacks.get(i));
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                // As in dropAllTables, callbacks are only null-checked on creation.
                List<RoomDatabase.Callback> list = FeedDB_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        Objects.requireNonNull(FeedDB_Impl.this.mCallbacks.get(i));
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The database and invalidation tracker are set up first, so callbacks' onOpen
                // already run against a usable database.
                FeedDB_Impl.this.mDatabase = db;
                FeedDB_Impl.this.internalInitInvalidationTracker(db);
                List<RoomDatabase.Callback> list = FeedDB_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        FeedDB_Impl.this.mCallbacks.get(i).onOpen(db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Removes Room's FTS sync triggers before any Migration runs.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Expected shape of the eight columns: name, type, not-null flag, primary-key
                // position, default value and origin. id is the sole primary-key column, at
                // position 1.
                HashMap<String, TableInfo.Column> hashMap = new HashMap<>(8);
                hashMap.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                hashMap.put("title", new TableInfo.Column("title", "TEXT", false, 0, "''", 1));
                hashMap.put("sub_title", new TableInfo.Column("sub_title", "TEXT", false, 0, "''", 1));
                hashMap.put("content", new TableInfo.Column("content", "TEXT", false, 0, "''", 1));
                hashMap.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, 1));
                hashMap.put("modify_time", new TableInfo.Column("modify_time", "INTEGER", true, 0, null, 1));
                hashMap.put("down", new TableInfo.Column("down", "INTEGER", true, 0, null, 1));
                hashMap.put("sub_version", new TableInfo.Column("sub_version", "TEXT", false, 0, null, 1));
                TableInfo expected = new TableInfo("FeedInfoEntity", hashMap, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                TableInfo found = TableInfo.read(db, "FeedInfoEntity");
                // A mismatch returns false with both table descriptions, which makes Room refuse
                // to open the database.
                if (expected.equals(found)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, "FeedInfoEntity(com.tencent.teamgallery.feed.data.FeedInfoEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
            }
        }, "0065f7a1f34a938b015cc861cfeaf8aa", "83087015f8ddcb4a4d988649b067efb8");
        Context context = databaseConfiguration.context;
        String str = databaseConfiguration.name;
        // The factory gets the configured name and this RoomOpenHelper as its callback. A null
        // context throws IllegalArgumentException instead.
        if (context != null) {
            return databaseConfiguration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(context).name(str).callback(roomOpenHelper).build());
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
}
