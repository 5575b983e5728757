/*
 * Declares the Room database for the download and upload transfer tables: the concrete subclass
 * supplies the two DAOs, and the static migration upgrades a version 1 database to version 2 in
 * place.
 */
package com.tencent.teamgallery.transmit.database;

import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.download.db.MediaRepository;
import app.download.db.TransmitInfoDao;
import app.log.LogUtil;

/**
 * 抽象类，无法被反射初始化
 **/
public abstract class TransmitDB extends RoomDatabase {

    /**
     * The download DAO is typed as MediaRepository and the upload DAO as TransmitInfoDao.
     */
    public abstract MediaRepository getDownloadInfoDao();
    public abstract TransmitInfoDao getUploadInfoDao();

    /**
     * Existing rows get 'MIDDLE' and 0 from the defaults, which keeps the NOT NULL constraints
     * satisfiable when columns are added to tables that already hold data.
     */
    public static final Migration MIGRATION_1_2 = new Migration(1,2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            /*添加字段 优先级、静默*/
            database.execSQL("ALTER TABLE download_info ADD COLUMN priority TEXT NOT NULL DEFAULT 'MIDDLE'");
            database.execSQL("ALTER TABLE download_info ADD COLUMN silence INTEGER NOT NULL DEFAULT(0)");
            database.execSQL("ALTER TABLE upload_info ADD COLUMN priority TEXT NOT NULL DEFAULT 'MIDDLE'");
            database.execSQL("ALTER TABLE upload_info ADD COLUMN silence INTEGER NOT NULL DEFAULT(0)");

            LogUtil.logInfo("TransmitDB", "database update 1 to 2", true, null, 8);
        }
    };
}
