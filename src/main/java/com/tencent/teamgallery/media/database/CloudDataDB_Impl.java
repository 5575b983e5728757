/*
 * Room database implementation for the cloud_album and cloud_image tables. createOpenHelper wires
 * a RoomOpenHelper delegate that creates the tables at version 2, drops them for destructive
 * migrations, forwards create and open events to registered callbacks, and checks the on-disk
 * schema against the expected column lists. The two DAO getters build their implementations
 * lazily, once per database instance, and clearAllTables empties both tables in one transaction
 * before checkpointing and vacuuming.
 */
package com.tencent.teamgallery.media.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import album.db.AlbumDao;
import album.db.AlbumDaoImpl;
import app.cloud.image.CloudImageDaoImpl;
import app.cloud.image.CloudImageSource;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class CloudDataDB_Impl extends CloudDataDB {
   /**
    * Volatile so the unlocked read in albumDao() sees a fully built instance; written only inside
    * synchronized(this).
    */
   public volatile CloudImageSource albumDao;

   /**
    * Same lazy, double-checked pattern, served by imageDao().
    */
   public volatile AlbumDao imageDao;

   @Override
   public void clearAllTables() {
      // Room's assertion against running on the main thread is checked before any work.
      super.assertNotMainThread();
      final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
      try {
         // Both DELETEs share one transaction, so either both tables are emptied or, if one fails,
         // endTransaction rolls back both.
         super.beginTransaction();
         _db.execSQL("DELETE FROM `cloud_album`");
         _db.execSQL("DELETE FROM `cloud_image`");
         super.setTransactionSuccessful();
      } finally {
         // Runs even when a DELETE throws, so a failed clear still ends the transaction.
         super.endTransaction();
         // A full WAL checkpoint writes the emptied state into the main database file before
         // VACUUM compacts it.
         _db.query("PRAGMA wal_checkpoint(FULL)").close();
         // VACUUM cannot run inside a transaction, so it is skipped while the caller still holds
         // an outer one.
         if (!_db.inTransaction()) {
            _db.execSQL("VACUUM");
         }
      }
   }

   @Override
   public InvalidationTracker createInvalidationTracker() {
      // No shadow tables or views, so the tracker watches only the two named tables; a table left
      // out of this list would never notify observers.
      HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
      HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
      return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "cloud_album", "cloud_image");
   }

   @Override
   public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
      // Schema version 2 here must match the end version of migration1To2 for Room to find the
      // upgrade path.
      final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
         @Override
         public void createAllTables(SupportSQLiteDatabase _db) {
            // Composite primary key (album_id, team_id); album_name defaults to an empty string,
            // matching the default in the validation map.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `cloud_album` (`album_id` INTEGER NOT NULL, `team_id` TEXT NOT NULL, `create_data` INTEGER NOT NULL, `modify_data` INTEGER NOT NULL, `album_name` TEXT NOT NULL DEFAULT '', `photo_num` INTEGER NOT NULL, `album_space` INTEGER NOT NULL, `cos_path` TEXT, `sha` TEXT, `query` TEXT, `sign` TEXT, `expire_time` INTEGER, PRIMARY KEY(`album_id`, `team_id`))");
            // Primary key spans album_id, team_id, sha and upload_date, so the same sha may appear
            // in several albums, teams or upload times.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `cloud_image` (`media_type` TEXT NOT NULL, `path` TEXT NOT NULL, `file_name` TEXT NOT NULL DEFAULT '', `size` INTEGER NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `take_date` INTEGER NOT NULL, `modified_date` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `orientation` INTEGER NOT NULL, `video_duration` INTEGER NOT NULL, `sha` TEXT NOT NULL, `album_id` INTEGER NOT NULL, `team_id` TEXT NOT NULL, `upload_date` INTEGER NOT NULL, `note` TEXT, `origin_cos_path` TEXT, `origin_sha` TEXT, `origin_query` TEXT, `preview_cos_path` TEXT, `preview_sha` TEXT, `preview_query` TEXT, `thumb_cos_path` TEXT, `thumb_sha` TEXT, `thumb_query` TEXT, `sign` TEXT, `expire_time` INTEGER, PRIMARY KEY(`album_id`, `team_id`, `sha`, `upload_date`))");
            _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // The stored identity string is the same one passed to RoomOpenHelper below; Room
            // compares them on open to detect schema changes.
            _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '722a5f80a871c8a05f253a58b61454cc')");
         }

         @Override
         public void dropAllTables(SupportSQLiteDatabase _db) {
            // Runs for destructive migrations; registered callbacks are told only after both
            // tables are gone.
            _db.execSQL("DROP TABLE IF EXISTS `cloud_album`");
            _db.execSQL("DROP TABLE IF EXISTS `cloud_image`");
            if (mCallbacks != null) {
              for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                mCallbacks.get(_i).onDestructiveMigration(_db);
              }
            }
         }

         @Override
         public void onCreate(SupportSQLiteDatabase _db) {
           // Forwards first creation to every registered RoomDatabase.Callback, in list order.
           List<RoomDatabase.Callback> callbacks = mCallbacks;
            if (callbacks != null) {
              for (int _i = 0, _size = callbacks.size(); _i < _size; _i++) {
                mCallbacks.get(_i).onCreate(_db);
              }
            }
         }

         @Override
         public void onOpen(SupportSQLiteDatabase _db) {
            // mDatabase is set and the invalidation tracker initialized before callbacks run, so
            // callbacks see a ready database.
            mDatabase = _db;
            internalInitInvalidationTracker(_db);
           List<RoomDatabase.Callback> callbacks = mCallbacks;
            if (callbacks != null) {
              for (int _i = 0, _size = callbacks.size(); _i < _size; _i++) {
                mCallbacks.get(_i).onOpen(_db);
              }
            }
         }

         @Override
         public void onPreMigrate(SupportSQLiteDatabase _db) {

         }

         @Override
         public void onPostMigrate(SupportSQLiteDatabase _db) {
            // Room's cleanup of full-text-search sync triggers runs after migrating.
            DBUtil.dropFtsSyncTriggers(_db);
         }

         @Override
         public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
            // Expected shape of cloud_album: capacity 12 equals the column count; the fourth
            // Column argument is the position in the primary key, 0 meaning not part of it.
            final HashMap<String, TableInfo.Column> _columnsCloudAlbum = new HashMap<String, TableInfo.Column>(12);
            // album_id is key position 1 and team_id position 2, matching PRIMARY KEY(album_id,
            // team_id) in createAllTables.
            _columnsCloudAlbum.put("album_id", new TableInfo.Column("album_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsCloudAlbum.put("team_id", new TableInfo.Column("team_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsCloudAlbum.put("create_data", new TableInfo.Column("create_data", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsCloudAlbum.put("modify_data", new TableInfo.Column("modify_data", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsCloudAlbum.put("album_name", new TableInfo.Column("album_name", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
            _columnsCloudAlbum.put("photo_num", new TableInfo.Column("photo_num", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsCloudAlbum.put("album_space", new TableInfo.Column("album_space", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsCloudAlbum.put("cos_path", new TableInfo.Column("cos_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsCloudAlbum.put("sha", new TableInfo.Column("sha", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsCloudAlbum.put("query", new TableInfo.Column("query", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsCloudAlbum.put("sign", new TableInfo.Column("sign", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsCloudAlbum.put("expire_time", new TableInfo.Column("expire_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            final HashSet<TableInfo.ForeignKey> _foreignKeysCloudAlbum = new HashSet<TableInfo.ForeignKey>(0);
            final HashSet<TableInfo.Index> _indicesCloudAlbum = new HashSet<TableInfo.Index>(0);
            final TableInfo _infoCloudAlbum = new TableInfo("cloud_album", _columnsCloudAlbum, _foreignKeysCloudAlbum, _indicesCloudAlbum);
            // TableInfo.read loads the actual table; columns are keyed by name, so their order on
            // disk does not affect the comparison.
            final TableInfo _existingCloudAlbum = TableInfo.read(_db, "cloud_album");
            if (!_infoCloudAlbum.equals(_existingCloudAlbum)) {
              // An invalid result makes Room refuse to open the database, reporting this
              // expected-versus-found text.
              return new RoomOpenHelper.ValidationResult(false, "cloud_album(com.tencent.teamgallery.servicemanager.protocol.album.bean.CloudAlbum).\n"
                      + " Expected:\n" + _infoCloudAlbum + "\n"
                      + " Found:\n" + _existingCloudAlbum);
            }
            // Expected shape of cloud_image: 28 columns, with key positions 1 to 4 on album_id,
            // team_id, sha and upload_date.
            final HashMap<String, TableInfo.Column> _columnsCloudImage = new HashMap<String, TableInfo.Column>(28);
            _columnsCloudImage.put("media_type", new TableInfo.Column("media_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsCloudImage.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsCloudImage.put("file_name", new TableInfo.Column("file_name", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
            _columnsCloudImage.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsCloudImage.put("width", new TableInfo.Column("width", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsCloudImage.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsCloudImage.put("take_date", new TableInfo.Column("take_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsCloudImage.put("modified_date", new TableInfo.Column("modified_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsCloudImage.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsCloudImage.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsCloudImage.put("orientation", new TableInfo.Column("orientation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsCloudImage.put("video_duration", new TableInfo.Column("video_duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            // sha holds key position 3 though it is listed before album_id; the position, not the
            // map order, must match the PRIMARY KEY clause.
            _columnsCloudImage.put("sha", new TableInfo.Column("sha", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsCloudImage.put("album_id", new TableInfo.Column("album_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsCloudImage.put("team_id", new TableInfo.Column("team_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsCloudImage.put("upload_date", new TableInfo.Column("upload_date", "INTEGER", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
            // note is nullable with no default, which is also what migration1To2 adds, so upgraded
            // and freshly created databases both validate.
            _columnsCloudImage.put("note", new TableInfo.Column("note", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsCloudImage.put("origin_cos_path", new TableInfo.Column("origin_cos_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsCloudImage.put("origin_sha", new TableInfo.Column("origin_sha", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsCloudImage.put("origin_query", new TableInfo.Column("origin_query", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsCloudImage.put("preview_cos_path", new TableInfo.Column("preview_cos_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsCloudImage.put("preview_sha", new TableInfo.Column("preview_sha", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsCloudImage.put("preview_query", new TableInfo.Column("preview_query", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsCloudImage.put("thumb_cos_path", new TableInfo.Column("thumb_cos_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsCloudImage.put("thumb_sha", new TableInfo.Column("thumb_sha", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsCloudImage.put("thumb_query", new TableInfo.Column("thumb_query", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsCloudImage.put("sign", new TableInfo.Column("sign", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsCloudImage.put("expire_time", new TableInfo.Column("expire_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            final HashSet<TableInfo.ForeignKey> _foreignKeysCloudImage = new HashSet<TableInfo.ForeignKey>(0);
            final HashSet<TableInfo.Index> _indicesCloudImage = new HashSet<TableInfo.Index>(0);
            final TableInfo _infoCloudImage = new TableInfo("cloud_image", _columnsCloudImage, _foreignKeysCloudImage, _indicesCloudImage);
            final TableInfo _existingCloudImage = TableInfo.read(_db, "cloud_image");
            if (!_infoCloudImage.equals(_existingCloudImage)) {
              return new RoomOpenHelper.ValidationResult(false, "cloud_image(com.tencent.teamgallery.servicemanager.protocol.album.bean.CloudImageInfo).\n"
                      + " Expected:\n" + _infoCloudImage + "\n"
                      + " Found:\n" + _existingCloudImage);
            }
            // Reached only when both tables match.
            return new RoomOpenHelper.ValidationResult(true, null);
         }
      }, "722a5f80a871c8a05f253a58b61454cc", "0967ad60e032aa9519388569a0fb3bb5");
      // The open helper gets the configured file name and the RoomOpenHelper callback; the factory
      // from the configuration decides the concrete SQLite helper.
      final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
          .name(configuration.name)
          .callback(_openCallback)
          .build();
      final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
      return _helper;
   }

   @Override
   public AlbumDao imageDao() {
      // Fast path without locking once the DAO exists.
      if (imageDao != null) {
        return imageDao;
      } else {
        synchronized(this) {
          // Second null check inside the lock keeps two threads from each creating an
          // AlbumDaoImpl.
          if(imageDao == null) {
            imageDao = new AlbumDaoImpl(this);
          }
          return imageDao;
        }
      }
   }

   @Override
   public CloudImageSource albumDao() {
      if (albumDao != null) {
        return albumDao;
      } else {
        synchronized(this) {
          // Same double-checked creation, producing one CloudImageDaoImpl bound to this database.
          if(albumDao == null) {
            albumDao = new CloudImageDaoImpl(this);
          }
          return albumDao;
        }
      }
   }
}
