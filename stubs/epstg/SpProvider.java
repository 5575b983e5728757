// Stand-in for the EP storage SDK's key-value provider (epstg): named stores kept as the app's
// SharedPreferences. update on /<store> puts the values given; query on /<store>/<key> answers
// one row with the value, or no row when the key has none.
package epstg;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import app.crash.CommonUtils;

import java.util.List;
import java.util.Map;

public class SpProvider extends ContentProvider {
    private static SharedPreferences prefs(String name) {
        return CommonUtils.application.getSharedPreferences(name, 0);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> path = uri.getPathSegments();
        MatrixCursor cursor = new MatrixCursor(new String[]{"value"});
        Object value = prefs(path.get(path.size() - 2)).getAll().get(path.get(path.size() - 1));
        if (value != null) {
            cursor.addRow(new Object[]{value});
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        update(uri, values, null, null);
        return uri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SharedPreferences.Editor editor = prefs(uri.getLastPathSegment()).edit();
        for (Map.Entry<String, Object> entry : values.valueSet()) {
            if (entry.getValue() instanceof Integer) {
                editor.putInt(entry.getKey(), (Integer) entry.getValue());
            } else {
                editor.putString(entry.getKey(), (String) entry.getValue());
            }
        }
        return editor.commit() ? values.size() : 0;
    }
}
