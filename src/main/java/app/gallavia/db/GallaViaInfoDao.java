/*
 * Singleton over the software_use_info SQLite table, opened through GallaViaInfoHelper at version
 * 4. Construction opens the database and probes it with a one-row query. If that fails, the file
 * is deleted and opened again, so an unreadable or mismatched file is replaced by an empty one.
 * Each write runs under FileLockHelper's write lock, which keeps out other threads and any process
 * that uses the same lock file.
 */
package app.gallavia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.log.LogUtil;
import app.upload.report.GallaViaInfoEntity;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 数据库编辑
 */
public class GallaViaInfoDao {

    /**
     * The field is volatile so the double-checked getInstance sees a fully built instance.
     */
    public static volatile GallaViaInfoDao instance;
    public String dbName;
    public SQLiteDatabase database;
    public GallaViaInfoHelper helper;
    public FileLockHelper fileLock;
    public Context context = null;

    public GallaViaInfoDao(Context context) {
        this.context = context;
        fileLock = new FileLockHelper(context, "softuseinfo_file_lock");
        dbName = "softuseinfo_log.db";
        if (database == null) {
            // Opening, probing and any rebuild happen under the write lock, so no other lock
            // holder sees a half-rebuilt file.
            fileLock.lockWrite();

            helper = new GallaViaInfoHelper(this.context, dbName, null, 4);
            boolean flag = true;
            Cursor c = null;
            try {
                database = helper.getWritableDatabase();
                // Selecting every column with limit 1 fails when the table or any column is
                // missing, and that failure sets flag to false.
                c = database.query("software_use_info", new String[]{"_id",
                        "feature_id", "net_type", "succ", "lc", "time", "current_time", "paramvalues"}, null,
                        null, null, null, null, "1");
            } catch (Throwable t) {
                LogUtil.error("SoftwareUseInfoDao", "init() = " + t.toString());
                flag = false;
            }
            if (c != null) {
                c.close();
            }
            // The file is deleted and getWritableDatabase rebuilds it through onCreate, so stored
            // rows are lost. If this step also throws, database stays null.
            if (database == null || !flag) {
                try {
                    helper.close();
                    database = null;
                    recreateDatabase();
                    database = helper.getWritableDatabase();
                } catch (Throwable t3) {
                    LogUtil.error("SoftwareUseInfoDao",
                            AppUtils.newBuilderOf("init() 2 t = ").append(t3.toString()).toString());
                }
            }
            fileLock.unlockWrite();
        }
    }

    /**
     * Only the first call uses its context; later calls return the same instance whatever context
     * they pass.
     */
    public static GallaViaInfoDao getInstance(Context context) {
        if (instance == null) {
            synchronized (GallaViaInfoDao.class) {
                if (instance == null) {
                    instance = new GallaViaInfoDao(context);
                }
            }
        }
        return instance;
    }

    //*************数据库操作*******************
    //更新
    public synchronized long updateLog(GallaViaInfoEntity gallaViaInfoEntity) {
        // Returns the number of rows updated, matched on the entity's id. It is 0 when there is no
        // database, no matching row or an error.
        long result = 0;
        if (database == null) {
            return result;
        }
        ContentValues values = new ContentValues();
        values.put("feature_id", gallaViaInfoEntity.featureId);
        values.put("lc", gallaViaInfoEntity.lc);
        values.put("net_type", gallaViaInfoEntity.netType);
        values.put("succ", gallaViaInfoEntity.succ);
        values.put("time", gallaViaInfoEntity.time);
        values.put("current_time", gallaViaInfoEntity.currentTime);
        values.put("paramvalues", gallaViaInfoEntity.paramValues);

        // synchronized serialises updateLog callers only, while the write lock also shuts out
        // insertLog and other processes.
        try {
            fileLock.lockWrite();
            result = database.update("software_use_info", values, "_id=?",
                    new String[]{String.valueOf(gallaViaInfoEntity.id)});
        } catch (Exception e) {
            LogUtil.error("SoftwareUseInfoDao", "updateSyncLog e = " + e.toString());
        } finally {
            fileLock.unlockWrite();
        }
        return result;
    }

    //添加
    public long insertLog(GallaViaInfoEntity gallaViaInfoEntity) {
        // Returns the new row id, or -1 when the insert fails. With no database the call throws
        // inside the try, and the caught error also leaves -1.
        long result = -1;
        ContentValues values = new ContentValues();
        values.put("feature_id", gallaViaInfoEntity.featureId);
        values.put("lc", gallaViaInfoEntity.lc);
        values.put("net_type", gallaViaInfoEntity.netType);
        values.put("succ", gallaViaInfoEntity.succ);
        values.put("time", gallaViaInfoEntity.time);
        values.put("current_time", gallaViaInfoEntity.currentTime);
        values.put("paramvalues", gallaViaInfoEntity.paramValues);
        try {
            fileLock.lockWrite();
            result = database.insert("software_use_info", "_id", values);
        } catch (Exception e) {
            LogUtil.error("SoftwareUseInfoDao",
                    "addLog(final GallaViaInfoEntity gallaViaInfoEntity) e = " + e.toString());
        } finally {
            fileLock.unlockWrite();
        }
        return result;
    }

    public void recreateDatabase() {
        if (helper == null) {
            helper = new GallaViaInfoHelper(this.context, this.dbName, null, 4);
        }
        try {
            // Deletes the file by its literal name, which matches dbName. The next
            // getWritableDatabase creates a fresh file and table, and failures are only logged.
            this.context.deleteDatabase("softuseinfo_log.db");
        } catch (Throwable t) {
            LogUtil.error("SoftwareUseInfoDao",
                    AppUtils.newBuilderOf("init() 2 t = ").append(t.toString()).toString());
        }
    }

    public GallaViaInfoEntity findLog(int[] ids) {
        return null;
    }

    /**
     * Walks the cursor from its first row to its last. A null cursor gives null and an empty one
     * gives an empty list. The cursor is left open, _id is not copied into the entities, and time
     * is read as an int.
     */
    public final List<GallaViaInfoEntity> toLogList(Cursor cursor) {
        List<GallaViaInfoEntity> logList = new ArrayList<>();
        if (cursor == null) {
            return null;
        }
        if (!cursor.moveToFirst()) {
            return logList;
        }
        while (!cursor.isAfterLast()) {
            GallaViaInfoEntity gallaViaInfoEntity = new GallaViaInfoEntity();
            //普通字段========
            gallaViaInfoEntity.featureId = cursor.getInt(cursor.getColumnIndex("feature_id"));
            gallaViaInfoEntity.netType = cursor.getInt(cursor.getColumnIndex("net_type"));
            gallaViaInfoEntity.succ = cursor.getInt(cursor.getColumnIndex("succ"));
            gallaViaInfoEntity.lc = cursor.getString(cursor.getColumnIndex("lc"));
            gallaViaInfoEntity.currentTime = cursor.getLong(cursor.getColumnIndex("current_time"));
            gallaViaInfoEntity.time = cursor.getInt(cursor.getColumnIndex("time"));
            gallaViaInfoEntity.paramValues = cursor.getString(cursor.getColumnIndex("paramvalues"));

            logList.add(gallaViaInfoEntity);
            cursor.moveToNext();
        }
        return logList;
    }
}
