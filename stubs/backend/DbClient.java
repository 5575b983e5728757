// Stand-in for the EP storage SDK's database client: the table operations of one registered
// database, sent through the app's DataProcessContentProvider to the provider registered under
// its name (content://<pkg>.DataProcessContentProvider/<name>/<table>; a query is raw SQL).
package backend;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import app.storage.DbOperations;
import epstg.BaseDB;
import app.storage.provider.DbManager;

public class DbClient implements DbOperations {
    public final long version;
    public final String name;

    public DbClient(long version, String name) {
        this.version = version;
        this.name = name;
    }

    private Uri uri(String path) {
        return Uri.parse("content://" + DbManager.Holder.instance.getAuthority() + "/" + name + "/" + path);
    }

    /** The new row's id, or -1 when nothing was inserted. */
    @Override
    public long insert(String table, ContentValues values) {
        Uri inserted = ContextHolder.context.getContentResolver().insert(uri(table), values);
        return inserted == null ? -1 : Long.parseLong(inserted.getLastPathSegment());
    }

    @Override
    public int delete(String table, String where, String[] whereArgs) {
        return ContextHolder.context.getContentResolver().delete(uri(table), where, whereArgs);
    }

    /** Runs the SQL statement given (a select) and returns its rows. */
    @Override
    public Cursor query(String sql) {
        return ContextHolder.context.getContentResolver().query(uri(BaseDB.RAW_QUERY), null, sql, null, null);
    }
}
