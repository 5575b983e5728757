/*
 * Minimal table operations: insert content values, delete by a where clause with arguments, and
 * query a whole table.
 */
package app.storage;

import android.content.ContentValues;
import android.database.Cursor;

public interface DbOperations {
    long insert(String table, ContentValues values);

    int delete(String table, String where, String[] whereArgs);

    Cursor query(String table);
}
