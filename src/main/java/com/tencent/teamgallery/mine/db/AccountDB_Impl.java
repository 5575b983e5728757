/*
 * Concrete Room database behind AccountDB, with one table, UserInfoEntity, at schema version 2.
 * createOpenHelper wraps a delegate that creates, drops, opens and validates that schema, then
 * hands it to the configured SQLite helper factory. onOpen keeps the opened database and starts
 * change tracking on UserInfoEntity. clearAllTables deletes all rows in a transaction and compacts
 * the file. getUserInfoDao lazily creates one DAO shared by all callers.
 */
package com.tencent.teamgallery.mine.db;

import android.content.Context;

import androidx.room.RoomDatabase;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.mine.userinfo.db.UserInfoDao;
import app.mine.userinfo.db.UserInfoDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;


public final class AccountDB_Impl extends AccountDB {

    /**
     * volatile so the unsynchronized null check in getUserInfoDao never sees a half-built DAO
     * published by another thread.
     */
    public volatile UserInfoDao userInfoDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 2 given to the delegate is the schema version. RoomOpenHelper compares it with the
        // file's version to decide between createAllTables and migrations, and checks the identity
        // hash stored in room_master_table against the strings passed after the delegate.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // These columns, types, NOT NULL flags and defaults must match the expectations in
                // onValidateSchema exactly, un_register included, or validation fails on the next
                // open.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `UserInfoEntity` (`login_key` TEXT NOT NULL, `head_url` TEXT DEFAULT '', `nickname` TEXT DEFAULT '', `unionid` TEXT DEFAULT '', `openid` TEXT DEFAULT '', `phone` TEXT DEFAULT '', `un_register` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`login_key`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Writes the schema identity into the master table, which is what a later open
                // checks before trusting the on-disk schema.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0b5ee20659a346f1668a6e0295d848b5')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `UserInfoEntity`");
                // Each registered callback is only dereferenced with getClass() and no callback
                // method is called, so a null entry would throw but nothing else happens.
                if (AccountDB_Impl.this.mCallbacks != null) {
                    int _size = AccountDB_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        RoomDatabase.Callback _item = AccountDB_Impl.this.mCallbacks.get(_i);
                        _item.getClass();
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                // As in dropAllTables, callbacks are dereferenced here but not invoked.
                if (AccountDB_Impl.this.mCallbacks != null) {
                    int _size = AccountDB_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        RoomDatabase.Callback _item = AccountDB_Impl.this.mCallbacks.get(_i);
                        _item.getClass();
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The database is stored and invalidation tracking initialized before user onOpen
                // callbacks run, so those callbacks see a fully opened RoomDatabase.
                AccountDB_Impl.this.mDatabase = _db;
                AccountDB_Impl.this.internalInitInvalidationTracker(_db);
                if (AccountDB_Impl.this.mCallbacks != null) {
                    int _size = AccountDB_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AccountDB_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Drops full-text-search sync triggers before migrating. This schema has no FTS
                // table, and onPostMigrate has nothing to restore.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Each Column gives the name, type, NOT NULL flag, primary-key position and
                // default value. Only login_key has position 1, and the map capacity of 7 matches
                // the seven columns.
                final HashMap<String, TableInfo.Column> _columnsUserInfoEntity = new HashMap<String, TableInfo.Column>(7);
                _columnsUserInfoEntity.put("login_key", new TableInfo.Column("login_key", "TEXT", true, 1, null, 1));
                _columnsUserInfoEntity.put("head_url", new TableInfo.Column("head_url", "TEXT", false, 0, "''", 1));
                _columnsUserInfoEntity.put("nickname", new TableInfo.Column("nickname", "TEXT", false, 0, "''", 1));
                _columnsUserInfoEntity.put("unionid", new TableInfo.Column("unionid", "TEXT", false, 0, "''", 1));
                _columnsUserInfoEntity.put("openid", new TableInfo.Column("openid", "TEXT", false, 0, "''", 1));
                _columnsUserInfoEntity.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, "''", 1));
                _columnsUserInfoEntity.put("un_register", new TableInfo.Column("un_register", "INTEGER", true, 0, "0", 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysUserInfoEntity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesUserInfoEntity = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoUserInfoEntity = new TableInfo("UserInfoEntity", _columnsUserInfoEntity, _foreignKeysUserInfoEntity, _indicesUserInfoEntity);
                final TableInfo _existingUserInfoEntity = TableInfo.read(_db, "UserInfoEntity");
                // Any difference between the expected table and the one read from disk, in
                // columns, nullability, defaults, keys or indices, yields a failed result whose
                // message shows both. RoomOpenHelper then refuses the database instead of using a
                // mismatched table.
                if (! _infoUserInfoEntity.equals(_existingUserInfoEntity)) {
                    return new RoomOpenHelper.ValidationResult(false, "UserInfoEntity(com.tencent.teamgallery.mine.db.UserInfoEntity).\n"
                            + " Expected:\n" + _infoUserInfoEntity + "\n"
                            + " Found:\n" + _existingUserInfoEntity);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }
        }, "0b5ee20659a346f1668a6e0295d848b5", "667a126b5eb5d3a8efa3fea6c1183765");
        final Context _context = configuration.context;
        final String _name = configuration.name;
        // Refuses a configuration without a context before any SQLite helper is built.
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // openHelper becomes the SQLite callback, so the factory's helper calls into the delegate
        // above on create, upgrade and open.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(openHelper).build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public void clearAllTables() {
        // Deleting and vacuuming are blocking disk work, so the base class checks that this is not
        // on the main thread.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `UserInfoEntity`");
            super.setTransactionSuccessful();
        } finally {
            // Running endTransaction in finally means the delete is rolled back whenever
            // setTransactionSuccessful was not reached.
            super.endTransaction();
            // After the transaction, a full WAL checkpoint moves journaled changes into the main
            // file. VACUUM runs only when no outer transaction is still open, since SQLite cannot
            // vacuum inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // With no shadow tables and no views, change notifications cover UserInfoEntity alone.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "UserInfoEntity");
    }

    @Override
    public UserInfoDao getUserInfoDao() {
        // Double-checked locking: the fast path returns the cached DAO without locking, and the
        // re-check inside the lock keeps racing threads from each building a UserInfoDaoImpl.
        if (userInfoDao != null) {
            return userInfoDao;
        } else {
            synchronized(this) {
                if(userInfoDao == null) {
                    userInfoDao = new UserInfoDaoImpl(this);
                }
                return userInfoDao;
            }
        }
    }
}
