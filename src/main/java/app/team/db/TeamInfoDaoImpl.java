/*
 * Gives Room-based access to the Team table through one RoomDatabase. The constructor prepares an
 * insert-or-replace adapter, an update adapter keyed on team_id and two shared delete statements.
 * insertAll and deleteAll run their write inside a transaction, and getTeams selects by account_id
 * and maps each cursor row into a TeamInfo2. Each of the three methods first asserts it is not
 * inside a suspending transaction.
 */
package app.team.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings("unchecked")
public final class TeamInfoDaoImpl implements TeamInfoDao {
    /**
     * Every adapter and statement below is bound to this database, and each method opens its
     * transactions on it.
     */
    public final RoomDatabase __db;

    /**
     * With INSERT OR REPLACE, a row that conflicts with an existing one replaces it instead of
     * failing the batch.
     */
    public final EntityInsertionAdapter<TeamInfo2> __insertionAdapterOfTeamInfo2;

    public final EntityDeletionOrUpdateAdapter<TeamInfo2> __updateAdapterOfTeamInfo2;

    @SuppressWarnings("FieldCanBeLocal")
    public final SharedSQLiteStatement __deleteAllStatement;

    @SuppressWarnings("FieldCanBeLocal")
    public final SharedSQLiteStatement __deleteByIdStatement;

    public TeamInfoDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfTeamInfo2 = new EntityInsertionAdapter<TeamInfo2>(__db) {
            @Override
            public String createQuery() {
                // Column order fixes the bind indexes: team_id is parameter 1 and max_link_num is
                // parameter 10, as bind follows below.
                return "INSERT OR REPLACE INTO `Team` (`team_id`,`account_id`,`team_name`,`total_space`,`used_space`,`member_num`,`vip_level`,`expire_timestamp`,`max_member_num`,`max_link_num`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, TeamInfo2 entity) {
                // A null id, account or name is bound as SQL NULL instead of being passed to
                // bindString.
                if (entity.teamId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, entity.teamId);
                }
                if (entity.accountId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, entity.accountId);
                }
                if (entity.teamName == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, entity.teamName);
                }
                stmt.bindLong(4, entity.totalSpace);
                stmt.bindLong(5, entity.usedSpace);
                // The int fields widen to long for bindLong; getTeams narrows them back with
                // getInt.
                stmt.bindLong(6, entity.memberNum);
                stmt.bindLong(7, entity.vipLevel);
                stmt.bindLong(8, entity.expireTimestamp);
                stmt.bindLong(9, entity.maxMemberNum);
                stmt.bindLong(10, entity.maxLinkNum);
            }
        };
        new AtomicBoolean(false);
        this.__updateAdapterOfTeamInfo2 = new EntityDeletionOrUpdateAdapter<TeamInfo2>(__db) {
            @Override
            public String createQuery() {
                // Parameters 1 to 10 overwrite every column, and parameter 11 picks the row by its
                // current team_id.
                return "UPDATE OR ABORT `Team` SET `team_id` = ?,`account_id` = ?,`team_name` = ?,`total_space` = ?,`used_space` = ?,`member_num` = ?,`vip_level` = ?,`expire_timestamp` = ?,`max_member_num` = ?,`max_link_num` = ? WHERE `team_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, TeamInfo2 entity) {
                if (entity.teamId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, entity.teamId);
                }
                if (entity.accountId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, entity.accountId);
                }
                if (entity.teamName == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, entity.teamName);
                }
                stmt.bindLong(4, entity.totalSpace);
                stmt.bindLong(5, entity.usedSpace);
                stmt.bindLong(6, entity.memberNum);
                stmt.bindLong(7, entity.vipLevel);
                stmt.bindLong(8, entity.expireTimestamp);
                stmt.bindLong(9, entity.maxMemberNum);
                stmt.bindLong(10, entity.maxLinkNum);
                // Parameter 11 repeats teamId, so the matched row keeps its team_id. A null teamId
                // yields WHERE team_id = NULL, which is never true in SQL, so no row is updated.
                if (entity.teamId == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, entity.teamId);
                }
            }
        };
        this.__deleteByIdStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // IS rather than = lets a null bound id match rows whose team_id is NULL.
                final String _query = "DELETE FROM Team WHERE team_id is ?";
                return _query;
            }
        };
        this.__deleteAllStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM Team";
                return _query;
            }
        };
    }

    /**
     * The whole list goes in one transaction. If any row's insert throws, setTransactionSuccessful
     * is skipped and endTransaction rolls back every row of the call.
     */
    public void insertAll(final List<TeamInfo2> teams) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfTeamInfo2.insert(teams);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // acquire hands out the shared compiled statement, and release in the finally block
        // returns it even when the delete throws.
        final SupportSQLiteStatement _stmt = __deleteAllStatement.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __deleteAllStatement.release(_stmt);
        }
    }

    /**
     * The teams kept for one account (its unionId).
     */
    public List<TeamInfo2> getTeams(final String accountId) {
        // With = ?, a null accountId matches nothing, so the method returns an empty list rather
        // than the rows whose account_id is NULL.
        final String _sql = "SELECT * FROM Team WHERE account_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (accountId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, accountId);
        }
        __db.assertNotSuspendingTransaction();
        // false asks DBUtil not to copy the cursor, and null passes no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // The cursor's row count sizes the list, so adding the rows never grows it.
            final List<TeamInfo2> _result = new ArrayList<TeamInfo2>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final TeamInfo2 _item = new TeamInfo2();
                // Each column is looked up by name on every row, and getColumnIndexOrThrow throws
                // if the result lacks that column.
                _item.teamId = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "team_id"));
                _item.accountId = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "account_id"));
                _item.teamName = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "team_name"));
                _item.totalSpace = _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "total_space"));
                _item.usedSpace = _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "used_space"));
                _item.memberNum = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "member_num"));
                _item.vipLevel = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "vip_level"));
                _item.expireTimestamp = _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "expire_timestamp"));
                _item.maxMemberNum = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "max_member_num"));
                _item.maxLinkNum = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "max_link_num"));
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the query happen even if mapping a row throws, so
            // the pooled RoomSQLiteQuery is always returned.
            _cursor.close();
            _statement.release();
        }
    }
}
