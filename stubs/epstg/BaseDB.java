// Stand-in for the EP storage SDK's database provider (epstg, not served): a content provider over
// one SQLite database of the app, opened on first use; the DbCallback makes and migrates its
// tables. Paths: /<table> for insert, delete and update, /rawquery for a query whose selection is
// the SQL. DataProcessContentProvider hands it the calls for the name it is registered under.
package epstg;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import app.crash.CommonUtils;
import app.storage.DbCallback;

public class BaseDB extends ContentProvider {
    public static final String RAW_QUERY = "rawquery";

    private final String name;
    private final int version;
    private final DbCallback callback;
    private SQLiteOpenHelper helper;

    public BaseDB(String name, int version, DbCallback callback) {
        this.name = name;
        this.version = version;
        this.callback = callback;
    }

    /** The handle the callback gets: the platform database here. */
    protected Object handle(SQLiteDatabase db) {
        return db;
    }

    private synchronized SQLiteDatabase db() {
        if (helper == null) {
            helper = new SQLiteOpenHelper(CommonUtils.application, name, null, version) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    if (callback != null) {
                        callback.onCreate(handle(db));
                    }
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    if (callback != null) {
                        callback.onUpgrade(handle(db), oldVersion, newVersion);
                    }
                }

                @Override
                public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    if (callback != null) {
                        callback.onDowngrade(handle(db), oldVersion, newVersion);
                    }
                }
            };
        }
        return helper.getWritableDatabase();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (RAW_QUERY.equals(uri.getLastPathSegment())) {
            return db().rawQuery(selection, selectionArgs);
        }
        return db().query(uri.getLastPathSegment(), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = db().insert(uri.getLastPathSegment(), null, values);
        return id < 0 ? null : Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db().delete(uri.getLastPathSegment(), selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db().update(uri.getLastPathSegment(), values, selection, selectionArgs);
    }
}
