/*
 * Supplies the schema callback that the event database is opened with. On creation it makes two
 * tables of the same shape, each with an autoincrement id, a text seq and a blob of data. On
 * downgrade or upgrade it only logs.
 */
package dralerex;

import app.log.LogUtil;
import app.storage.DbCallback;

import com.tencent.wcdb.database.SQLiteDatabase;

public class DatabaseConfig {
    public static DbCallback databaseCallback = new DbCallback() {
        @Override
        public void onCreate(Object database) {
            SQLiteDatabase db = (SQLiteDatabase) database;
            LogUtil.log("EventDBCreator", "onCreate " + db.getPath());
            // Both creates use "if not exists", so running them on a file that already holds the
            // tables leaves those tables and their rows untouched.
            db.execSQL("create table if not exists event_encrypt_table(_id INTEGER PRIMARY KEY AUTOINCREMENT,seq TEXT,data BLOB)");
            db.execSQL("create table if not exists event_encrypt_table_v2(_id INTEGER PRIMARY KEY AUTOINCREMENT,seq TEXT,data BLOB)");
        }

        // Downgrade and upgrade change no schema; each one only logs the old version, the new
        // version and the file path.
        @Override
        public void onDowngrade(Object database, int oldVersion, int newVersion) {
            SQLiteDatabase db = (SQLiteDatabase) database;
            LogUtil.log("EventDBCreator", "onDowngrade " + oldVersion + " to " + newVersion + " " + db.getPath());
        }

        @Override
        public void onUpgrade(Object database, int oldVersion, int newVersion) {
            SQLiteDatabase db = (SQLiteDatabase) database;
            LogUtil.log("EventDBCreator", "onUpgrade " + oldVersion + " to " + newVersion + " " + db.getPath());
        }
    };
}
