// Stand-in for WCDB's SQLiteDatabase (native SQLite with encryption): hands each call on to the
// platform's android.database.sqlite.SQLiteDatabase, without encryption.
package com.tencent.wcdb.database;

public class SQLiteDatabase {
    private final android.database.sqlite.SQLiteDatabase db;

    public SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
        this.db = db;
    }

    /** WCDB loads its native library here; the platform's SQLite needs none. */
    public static void loadLib() {
    }

    public String getPath() {
        return db.getPath();
    }

    public void execSQL(String sql) {
        db.execSQL(sql);
    }
}
