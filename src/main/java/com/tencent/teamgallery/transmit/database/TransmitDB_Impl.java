/*
 * Concrete Room database behind TransmitDB: it creates, validates and clears the download_info and
 * upload_info tables and hands out one lazily built DAO per table. When Room opens the database it
 * calls createOpenHelper, which wires a RoomOpenHelper whose delegate creates the tables on a
 * fresh install, drops FTS triggers before migrations, checks the live schema against the expected
 * column lists and stores the opened connection. The two DAO fields are volatile and filled under
 * the database's own lock, so concurrent callers end up sharing one DAO instance per table.
 */
package com.tencent.teamgallery.transmit.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.download.db.DownloadInfoDaoImpl;
import app.download.db.MediaRepository;
import app.download.db.TransmitInfoDao;
import app.download.db.UploadInfoDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TransmitDB_Impl extends TransmitDB {
    // Cached DAOs, null until first requested; volatile so the unlocked null check in the getters
    // sees a fully built object.
    public volatile MediaRepository downloadInfoDao;
    public volatile TransmitInfoDao uploadInfoDao;

    @Override
    public void clearAllTables() {
        // Room rejects this call on the main thread, because deleting every row and vacuuming can
        // take long.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        // Both DELETEs share one transaction, so either both tables are emptied or neither is.
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `download_info`");
            _db.execSQL("DELETE FROM `upload_info`");
            super.setTransactionSuccessful();
        } finally {
            // endTransaction runs even when a DELETE throws, rolling back because
            // setTransactionSuccessful was not reached; the WAL checkpoint and VACUUM then run in
            // either case to shrink the file.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction
            // is still open on this connection.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // There are no FTS shadow tables or views, so both maps stay empty and only the two real
        // tables are tracked for change notifications.
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "download_info","upload_info");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 2 passed to the delegate is the schema version the open helper compares with the
        // stored one to decide between creating, migrating or just opening.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // union_id is the primary key with an empty-string default; these column
                // definitions must match the expectations in onValidateSchema exactly or opening
                // fails.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `download_info` (`cos_path` TEXT NOT NULL, `file_name` TEXT NOT NULL, `save_path` TEXT NOT NULL, `temp_path` TEXT NOT NULL, `downloaded_size` INTEGER NOT NULL, `total_size` INTEGER NOT NULL, `sha` TEXT NOT NULL, `download_state` TEXT NOT NULL, `download_add_time` INTEGER NOT NULL, `downloaded_time` INTEGER NOT NULL, `error` INTEGER NOT NULL, `priority` TEXT NOT NULL, `silence` INTEGER NOT NULL, `union_id` TEXT NOT NULL DEFAULT '', `create_time` INTEGER NOT NULL, `album_id` INTEGER NOT NULL, `team_id` TEXT NOT NULL, PRIMARY KEY(`union_id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `upload_info` (`uploaded_size` INTEGER NOT NULL, `uploaded_time` INTEGER NOT NULL, `upload_add_time` INTEGER NOT NULL, `upload_state` TEXT NOT NULL, `error` INTEGER NOT NULL, `priority` TEXT NOT NULL, `silence` INTEGER NOT NULL, `create_time` INTEGER NOT NULL, `upload_id` TEXT NOT NULL, `album_id` INTEGER NOT NULL, `team_id` TEXT NOT NULL, `media_type` TEXT NOT NULL, `path` TEXT NOT NULL, `file_name` TEXT NOT NULL DEFAULT '', `size` INTEGER NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `take_date` INTEGER NOT NULL, `modified_date` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `orientation` INTEGER NOT NULL, `video_duration` INTEGER NOT NULL, `sha` TEXT NOT NULL, PRIMARY KEY(`upload_id`))");
                // room_master_table keeps the identity hash passed below, so a later open can tell
                // whether the stored schema matches the one this class was built for.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6b7742e8cd4c1c2955f15b81c27dfa99')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `download_info`");
                _db.execSQL("DROP TABLE IF EXISTS `upload_info`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        Objects.requireNonNull(mCallbacks.get(_i));
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        Objects.requireNonNull(mCallbacks.get(_i));
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The connection is stored and the invalidation tracker initialised before any
                // callback runs, so callbacks and observers already see a ready database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Room's FTS content-sync triggers are dropped before migration steps run.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Builds the expected download_info schema and compares it with what SQLite
                // reports; a difference in type, nullability, primary-key position or default
                // fails the open, with both descriptions in the message.
                final HashMap<String, TableInfo.Column> _columnsDownloadInfo = new HashMap<String, TableInfo.Column>(17);
                _columnsDownloadInfo.put("cos_path", new TableInfo.Column("cos_path", "TEXT", true, 0, null, 1));
                _columnsDownloadInfo.put("file_name", new TableInfo.Column("file_name", "TEXT", true, 0, null, 1));
                _columnsDownloadInfo.put("save_path", new TableInfo.Column("save_path", "TEXT", true, 0, null, 1));
                _columnsDownloadInfo.put("temp_path", new TableInfo.Column("temp_path", "TEXT", true, 0, null, 1));
                _columnsDownloadInfo.put("downloaded_size", new TableInfo.Column("downloaded_size", "INTEGER", true, 0, null, 1));
                _columnsDownloadInfo.put("total_size", new TableInfo.Column("total_size", "INTEGER", true, 0, null, 1));
                _columnsDownloadInfo.put("sha", new TableInfo.Column("sha", "TEXT", true, 0, null, 1));
                _columnsDownloadInfo.put("download_state", new TableInfo.Column("download_state", "TEXT", true, 0, null, 1));
                _columnsDownloadInfo.put("download_add_time", new TableInfo.Column("download_add_time", "INTEGER", true, 0, null, 1));
                _columnsDownloadInfo.put("downloaded_time", new TableInfo.Column("downloaded_time", "INTEGER", true, 0, null, 1));
                _columnsDownloadInfo.put("error", new TableInfo.Column("error", "INTEGER", true, 0, null, 1));
                _columnsDownloadInfo.put("priority", new TableInfo.Column("priority", "TEXT", true, 0, null, 1));
                _columnsDownloadInfo.put("silence", new TableInfo.Column("silence", "INTEGER", true, 0, null, 1));
                // union_id is the only key column, at position 1, and its default is the SQL
                // literal '' to match the CREATE statement.
                _columnsDownloadInfo.put("union_id", new TableInfo.Column("union_id", "TEXT", true, 1, "''", 1));
                _columnsDownloadInfo.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, 1));
                _columnsDownloadInfo.put("album_id", new TableInfo.Column("album_id", "INTEGER", true, 0, null, 1));
                _columnsDownloadInfo.put("team_id", new TableInfo.Column("team_id", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysDownloadInfo = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDownloadInfo = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoDownloadInfo = new TableInfo("download_info", _columnsDownloadInfo, _foreignKeysDownloadInfo, _indicesDownloadInfo);
                final TableInfo _existingDownloadInfo = TableInfo.read(_db, "download_info");
                // The first mismatch returns at once, so upload_info is not checked while
                // download_info is wrong.
                if (! _infoDownloadInfo.equals(_existingDownloadInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "download_info(com.tencent.teamgallery.servicemanager.protocol.transmit.bean.DownloadPhotoInfo).\n"
                            + " Expected:\n" + _infoDownloadInfo + "\n"
                            + " Found:\n" + _existingDownloadInfo);
                }

                final HashMap<String, TableInfo.Column> _columnsUploadInfo = new HashMap<String, TableInfo.Column>(24);
                _columnsUploadInfo.put("uploaded_size", new TableInfo.Column("uploaded_size", "INTEGER", true, 0, null, 1));
                _columnsUploadInfo.put("uploaded_time", new TableInfo.Column("uploaded_time", "INTEGER", true, 0, null, 1));
                _columnsUploadInfo.put("upload_add_time", new TableInfo.Column("upload_add_time", "INTEGER", true, 0, null, 1));
                _columnsUploadInfo.put("upload_state", new TableInfo.Column("upload_state", "TEXT", true, 0, null, 1));
                _columnsUploadInfo.put("error", new TableInfo.Column("error", "INTEGER", true, 0, null, 1));
                _columnsUploadInfo.put("priority", new TableInfo.Column("priority", "TEXT", true, 0, null, 1));
                _columnsUploadInfo.put("silence", new TableInfo.Column("silence", "INTEGER", true, 0, null, 1));
                _columnsUploadInfo.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, 1));
                // upload_id is this table's key and, unlike union_id, has no default.
                _columnsUploadInfo.put("upload_id", new TableInfo.Column("upload_id", "TEXT", true, 1, null, 1));
                _columnsUploadInfo.put("album_id", new TableInfo.Column("album_id", "INTEGER", true, 0, null, 1));
                _columnsUploadInfo.put("team_id", new TableInfo.Column("team_id", "TEXT", true, 0, null, 1));
                _columnsUploadInfo.put("media_type", new TableInfo.Column("media_type", "TEXT", true, 0, null, 1));
                _columnsUploadInfo.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, 1));
                // file_name is the only upload_info column with a default, the same '' literal
                // used in createAllTables.
                _columnsUploadInfo.put("file_name", new TableInfo.Column("file_name", "TEXT", true, 0, "''", 1));
                _columnsUploadInfo.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, 1));
                _columnsUploadInfo.put("width", new TableInfo.Column("width", "INTEGER", true, 0, null, 1));
                _columnsUploadInfo.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, 1));
                _columnsUploadInfo.put("take_date", new TableInfo.Column("take_date", "INTEGER", true, 0, null, 1));
                _columnsUploadInfo.put("modified_date", new TableInfo.Column("modified_date", "INTEGER", true, 0, null, 1));
                _columnsUploadInfo.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, 1));
                _columnsUploadInfo.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, 1));
                _columnsUploadInfo.put("orientation", new TableInfo.Column("orientation", "INTEGER", true, 0, null, 1));
                _columnsUploadInfo.put("video_duration", new TableInfo.Column("video_duration", "INTEGER", true, 0, null, 1));
                _columnsUploadInfo.put("sha", new TableInfo.Column("sha", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysUploadInfo = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesUploadInfo = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoUploadInfo = new TableInfo("upload_info", _columnsUploadInfo, _foreignKeysUploadInfo, _indicesUploadInfo);
                final TableInfo _existingUploadInfo = TableInfo.read(_db, "upload_info");
                if (! _infoUploadInfo.equals(_existingUploadInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "upload_info(com.tencent.teamgallery.servicemanager.protocol.transmit.bean.UploadPhotoInfo).\n"
                            + " Expected:\n" + _infoUploadInfo + "\n"
                            + " Found:\n" + _existingUploadInfo);
                }

                // Reached only when both tables match, which lets the open continue.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "6b7742e8cd4c1c2955f15b81c27dfa99", "f6b1621e94a793bf6759851b226c6e92");
        // The helper is built by the configured factory under the configured file name, with the
        // Room callback above handling create, upgrade and open.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }


    @Override
    public MediaRepository getDownloadInfoDao() {
        // The fast path reads the volatile field without locking; the second null check inside the
        // lock stops two threads from each building a DAO.
        if (downloadInfoDao != null) {
            return downloadInfoDao;
        } else {
            synchronized(this) {
                if(downloadInfoDao == null) {
                    downloadInfoDao = new DownloadInfoDaoImpl(this);
                }
                return downloadInfoDao;
            }
        }
    }

    @Override
    public TransmitInfoDao getUploadInfoDao() {
        // Same double-checked pattern as the download getter, locking on this database object, so
        // both getters share one monitor.
        if (uploadInfoDao != null) {
            return uploadInfoDao;
        } else {
            synchronized(this) {
                if(uploadInfoDao == null) {
                    uploadInfoDao = new UploadInfoDaoImpl(this);
                }
                return uploadInfoDao;
            }
        }
    }
}
