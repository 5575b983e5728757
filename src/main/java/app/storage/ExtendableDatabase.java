/*
 * Builds one of two database objects, plain or encrypted, chosen by useEncrypt, and leaves the
 * other field null. Each gets an adapter DbCallback that forwards create, upgrade and downgrade to
 * the caller's callback. The adapter casts the untyped db to the platform SQLiteDatabase in the
 * plain case and to the encrypted library's SQLiteDatabase in the encrypted case.
 * DbProviderImpl.openDb passes its tableName in as name and reads whichever field was set.
 */
package app.storage;

import com.tencent.ep.storage.api.ExtendableDB;
import com.tencent.ep.storage.api.ExtendableEncryptDB;
import com.tencent.wcdb.database.SQLiteDatabase;

public class ExtendableDatabase {
    public com.tencent.ep.storage.api.ExtendableDB plainDb = null;
    public com.tencent.ep.storage.api.ExtendableEncryptDB encryptedDb = null;

    public ExtendableDatabase(boolean useEncrypt, final String name, final int version, final DbCallback callback) {
        if (!useEncrypt) {
            plainDb = new ExtendableDB(name, version, new DbCallback() {
                public void onCreate(Object db) {
                    // The cast throws ClassCastException if ExtendableDB passes any object that is
                    // not a platform SQLiteDatabase.
                    callback.onCreate((android.database.sqlite.SQLiteDatabase) db);
                }

                public void onUpgrade(Object db, int version, int newVersion) {
                    callback.onUpgrade((android.database.sqlite.SQLiteDatabase) db, version, newVersion);
                }

                public void onDowngrade(Object db, int version, int newVersion) {
                    callback.onDowngrade((android.database.sqlite.SQLiteDatabase) db, version, newVersion);
                }
            });
        } else {
            encryptedDb = new ExtendableEncryptDB(name, version, new DbCallback() {
                public void onCreate(Object db) {
                    // Here the cast targets the encrypted library's SQLiteDatabase, which differs
                    // from the platform class used in the plain branch.
                    callback.onCreate((SQLiteDatabase) db);
                }

                public void onUpgrade(Object db, int version, int newVersion) {
                    callback.onUpgrade((SQLiteDatabase) db, version, newVersion);
                }

                public void onDowngrade(Object db, int version, int newVersion) {
                    callback.onDowngrade((SQLiteDatabase) db, version, newVersion);
                }
            });
        }
    }
}
