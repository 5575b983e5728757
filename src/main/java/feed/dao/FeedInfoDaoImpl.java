/*
 * Room-based storage for rows of the FeedInfoEntity table. The constructor prepares an insert
 * adapter and a shared delete statement against the given RoomDatabase. deleteAll empties the
 * table inside a transaction, and getAll reads every row back into new entities. The column order
 * in the insert and the column names in getAll must match the table, and the down flag is kept as
 * an integer 1/0 that getAll turns back into a boolean.
 */
package feed.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tencent.teamgallery.feed.data.FeedInfoEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import androidx.room.util.CursorUtil;

public final class FeedInfoDaoImpl implements FeedInfoDao {
    public final RoomDatabase __db;

    /**
     * Binds a FeedInfoEntity to an INSERT OR REPLACE statement, so a row that conflicts with an
     * existing one on a unique key replaces it instead of raising an error.
     */
    public final EntityInsertionAdapter<FeedInfoEntity> __insertionAdapterOfFeedInfoEntity;

    /**
     * Delete statement held once and reused: acquire hands out the compiled statement and release
     * returns it for the next call.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public FeedInfoDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfFeedInfoEntity = new EntityInsertionAdapter<FeedInfoEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `FeedInfoEntity` (`id`,`title`,`sub_title`,`content`,`create_time`,`modify_time`,`down`,`sub_version`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, FeedInfoEntity value) {
                // Placeholders are 1-based and follow the column list in createQuery. Each
                // nullable String binds SQL NULL instead of passing null to bindString.
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.id);
                }
                if (value.title == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.title);
                }
                if (value.subTitle == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.subTitle);
                }
                if (value.content == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.content);
                }
                stmt.bindLong(5, value.createTime);
                stmt.bindLong(6, value.modifyTime);
                final int _tmp;
                // down is stored as 1 for true and 0 for false.
                _tmp = value.down ? 1 : 0;
                stmt.bindLong(7, _tmp);
                if (value.subVersion == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.subVersion);
                }
            }
        };
        new AtomicBoolean(false);
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The condition 1=1 matches every row, so the statement clears the whole table.
                return "delete from FeedInfoEntity where 1=1";
            }
        };
    }

    public void deleteAll() {
        // Fails fast when a suspending transaction is open, because this method makes blocking
        // calls.
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        // In a transaction, either all rows are deleted or none. Without setTransactionSuccessful,
        // the endTransaction in finally rolls the delete back.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Released in finally so the shared statement is returned even when the delete throws.
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    public List<FeedInfoEntity> getAll() {
        final String _sql = "select * from FeedInfoEntity";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // The cursor is not copied and no cancellation signal is given, so it stays open until the
        // finally block closes it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are resolved once by name before the loop; a missing column throws
            // IllegalArgumentException instead of reading a wrong index.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfSubTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_title");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
            final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modify_time");
            final int _cursorIndexOfDown = CursorUtil.getColumnIndexOrThrow(_cursor, "down");
            final int _cursorIndexOfSubVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_version");
            // Sized from the row count so the list does not grow while filling. An empty table
            // yields an empty list, never null.
            final List<FeedInfoEntity> _result = new ArrayList<FeedInfoEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final FeedInfoEntity _item;
                _item = new FeedInfoEntity();
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                _item.id = _tmpId;
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                _item.title = _tmpTitle;
                final String _tmpSubTitle;
                _tmpSubTitle = _cursor.getString(_cursorIndexOfSubTitle);
                _item.subTitle = _tmpSubTitle;
                final String _tmpContent;
                _tmpContent = _cursor.getString(_cursorIndexOfContent);
                _item.content = _tmpContent;
                final long _tmpCreateTime;
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                _item.createTime = _tmpCreateTime;
                final long _tmpModifyTime;
                _tmpModifyTime = _cursor.getLong(_cursorIndexOfModifyTime);
                _item.modifyTime = _tmpModifyTime;
                final boolean _tmpDown;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfDown);
                // Any nonzero value reads as true, matching the 1/0 written by the insert adapter.
                _tmpDown = _tmp != 0;
                _item.down = _tmpDown;
                final String _tmpSubVersion;
                _tmpSubVersion = _cursor.getString(_cursorIndexOfSubVersion);
                _item.subVersion = _tmpSubVersion;
                _result.add(_item);
            }
            return _result;
        } finally {
            // Both the cursor and the pooled query object are released even if mapping a row
            // throws.
            _cursor.close();
            _statement.release();
        }
    }
}
