/*
 * SQLiteOpenHelper that creates the software_use_info table on first open and only logs on
 * upgrade.
 */
package app.gallavia.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.log.LogUtil;
import app.util.AppUtils;

/**
 * @Description: 操作数据库操作基本类，包含创建表格
 * 表格字段：
 * 1.软件使用功能功能id
 * 2.时间
 * 3.net type
 * 4.result
 * 5.lc
 * 6.param values
 */
public class GallaViaInfoHelper extends SQLiteOpenHelper {


    public GallaViaInfoHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        // The factory argument is ignored and null is passed, so the default cursor factory is
        // used.
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        LogUtil.info("SoftwareUseInfoHelper","onCreate");
        try {
            // SQLite does not enforce VARCHAR lengths. LONG matches none of its affinity keywords,
            // so current_time gets NUMERIC affinity.
            db.execSQL("CREATE TABLE IF NOT EXISTS software_use_info (" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "feature_id INTEGER,net_type INTEGER," +
                    "succ INTEGER," +
                    "lc VARCHAR(50)," +
                    "time INTEGER," +
                    "current_time LONG," +
                    "paramvalues VARCHAR(5000))");
        }
        catch (Exception e) {
            LogUtil.error("SoftwareUseInfoHelper", AppUtils.newBuilderOf("onCreate(), ").append(e.toString()).toString());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A version bump changes no schema here. The DAO's all-column probe then rebuilds a table
        // that lacks columns.
        LogUtil.info("SoftwareUseInfoHelper","onUpgrade");
    }
}
