/*
 * Room database for account data. It exposes the user-info DAO and a single lazily built instance
 * stored in the file account.db, which upgrades version 1 files through MIGRATION_1_2.
 */
package com.tencent.teamgallery.mine.db;

import androidx.room.RoomDatabase;

import app.crash.CommonUtils;
import app.mine.userinfo.db.UserInfoDao;

import androidx.room.Room;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public abstract class AccountDB extends RoomDatabase {

    public abstract UserInfoDao getUserInfoDao();

    // Schema version 2 adds the un_register column
    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // SQLite only accepts adding a NOT NULL column when it has a default, and DEFAULT 0
            // also gives every existing row a value.
            database.execSQL("ALTER TABLE  UserInfoEntity ADD COLUMN un_register INTEGER NOT NULL DEFAULT 0");
        }
    };

    public static class Holder {

        /**
         * The static block runs on first access to Holder, so the database is built once and only
         * when INSTANCE is first read. CommonUtils.application must already be set by then, as the
         * builder needs a context.
         */
        public static final AccountDB INSTANCE;

        static {
            RoomDatabase.Builder<AccountDB> builder = Room.databaseBuilder(CommonUtils.application, AccountDB.class, "account.db");
            builder.addMigrations(MIGRATION_1_2);
            INSTANCE = builder.build();
        }
    }

}
