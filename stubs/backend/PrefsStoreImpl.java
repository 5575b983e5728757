// Stand-in for the EP storage SDK's key-value store: one named store, kept by the SpProvider that
// DataProcessContentProvider reaches (content://<pkg>.DataProcessContentProvider/SpProvider/<name>).
package backend;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.storage.PrefsStore;
import app.storage.provider.DbManager;

public class PrefsStoreImpl implements PrefsStore {
    public final Context context;
    public final String name;

    public PrefsStoreImpl(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    private Uri uri() {
        return Uri.parse("content://" + DbManager.Holder.instance.getAuthority() + "/SpProvider/" + name);
    }

    private boolean put(ContentValues values) {
        return context.getContentResolver().update(uri(), values, null, null) > 0;
    }

    /** The stored value as text, or null when the key has none. */
    private String get(String key) {
        try (Cursor cursor = context.getContentResolver().query(Uri.withAppendedPath(uri(), key), null, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    @Override
    public boolean putString(String key, String value) {
        ContentValues values = new ContentValues();
        values.put(key, value);
        return put(values);
    }

    @Override
    public String getString(String key, String defaultValue) {
        String value = get(key);
        return value == null ? defaultValue : value;
    }

    @Override
    public boolean putInt(String key, int value) {
        ContentValues values = new ContentValues();
        values.put(key, value);
        return put(values);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        String value = get(key);
        return value == null ? defaultValue : Integer.parseInt(value);
    }
}
