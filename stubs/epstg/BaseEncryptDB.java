// Stand-in for the EP storage SDK's encrypted database provider (epstg): BaseDB whose callback
// gets WCDB handles; the WCDB stand-in hands on to the platform's SQLite, without encryption.
package epstg;

import android.database.sqlite.SQLiteDatabase;

import app.storage.DbCallback;

public class BaseEncryptDB extends BaseDB {
    public BaseEncryptDB(String name, int version, DbCallback callback) {
        super(name, version, callback);
    }

    @Override
    protected Object handle(SQLiteDatabase db) {
        return new com.tencent.wcdb.database.SQLiteDatabase(db);
    }
}
