/*
 * Declares a Room database exposing two DAOs, plus a migration from version 1 to 2 that adds a
 * note column to cloud_image and logs it.
 */
package com.tencent.teamgallery.media.database;

import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import album.db.AlbumDao;
import app.cloud.image.CloudImageSource;
import app.log.LogUtil;

public abstract class CloudDataDB extends RoomDatabase {

  public abstract CloudImageSource albumDao();

  public abstract AlbumDao imageDao();

  public static final Migration migration1To2 = new Migration(1,2) {
    @Override
    public void migrate(SupportSQLiteDatabase database) {
      // The column is nullable, so existing rows need no value.
      database.execSQL("ALTER TABLE cloud_image ADD COLUMN note TEXT");
      LogUtil.logInfo("CloudDataDb", "database update 1 to 2", true, null, 8);
    }
  };
}
