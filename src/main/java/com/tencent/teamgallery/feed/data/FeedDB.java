/*
 * Declares the Room database for feed entries, exposing its DAO and a process-wide instance built
 * on first use. The instance applies the version 1 to 2 migration.
 */
package com.tencent.teamgallery.feed.data;

import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.crash.CommonUtils;
import feed.dao.FeedInfoDao;
import androidx.room.Room;

public abstract class FeedDB extends RoomDatabase {

    /**
     * Drops the table rather than altering it, so upgrading from version 1 discards all stored
     * feed rows.
     */
    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("DROP TABLE `FeedInfoEntity` ");
            database.execSQL("CREATE TABLE IF NOT EXISTS `FeedInfoEntity` (`id` TEXT NOT NULL, `title` TEXT DEFAULT '', `sub_title` TEXT DEFAULT '', `content` TEXT DEFAULT '', `create_time` INTEGER NOT NULL, `modify_time` INTEGER NOT NULL, `down` INTEGER NOT NULL DEFAULT 1, `sub_version` TEXT, PRIMARY KEY(`id`))");
        }
    };

    public abstract FeedInfoDao feedDao();

    /**
     * The static initializer runs on the first access to Holder.instance, under JVM
     * class-initialisation locking. CommonUtils.application must already be set by then.
     */
    public static class Holder {
        public static final FeedDB instance;

        static {
            RoomDatabase.Builder<FeedDB> builder = Room.databaseBuilder(CommonUtils.application, FeedDB.class, "feed.db");
            builder.addMigrations(MIGRATION_1_2);
            instance = builder.build();
        }
    }
}
