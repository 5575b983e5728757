/*
 * Gives Room-based access to the TeamMember table through one RoomDatabase. The constructor builds
 * an insert-or-replace adapter, delete and update adapters keyed on id, and a shared statement
 * that deletes all members of one team. deleteByTeamId and insertAll each run in a transaction.
 * getMembers reads one team's rows back into TeamMemberInfo2 objects and turns the 0/1 flag
 * columns back into booleans.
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

public final class TeamMemberDaoImpl implements TeamMemberDao {
    /**
     * Every adapter and statement below is bound to this database, and each method opens its
     * transactions on it.
     */
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<TeamMemberInfo2> __insertionAdapterOfTeamMemberInfo2;

    public final EntityDeletionOrUpdateAdapter<TeamMemberInfo2> __deletionAdapterOfTeamMemberInfo2;

    public final EntityDeletionOrUpdateAdapter<TeamMemberInfo2> __updateAdapterOfTeamMemberInfo2;

    @SuppressWarnings("FieldCanBeLocal")
    public final SharedSQLiteStatement __deleteByTeamStatement;

    public TeamMemberDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfTeamMemberInfo2 = new EntityInsertionAdapter<TeamMemberInfo2>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) stores a memberId of 0, the default for an unsaved member, as NULL
                // in id; any other value, such as 7, is kept as 7.
                return "INSERT OR REPLACE INTO `TeamMember` (`id`,`account_id`,`team_id`,`nick_name`,`avatar_url`,`role`,`cloud_album`,`share_item`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, TeamMemberInfo2 entity) {
                // Parameter 1 feeds the nullif in the VALUES list; the remaining seven map in
                // column order.
                stmt.bindLong(1, entity.memberId);
                // Null strings are bound as SQL NULL instead of being passed to bindString.
                if (entity.unionId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, entity.unionId);
                }
                if (entity.teamId == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, entity.teamId);
                }
                if (entity.nickname == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, entity.nickname);
                }
                if (entity.avatarUrl == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, entity.avatarUrl);
                }
                stmt.bindLong(6, entity.role);
                final int _tmp;
                // Booleans are stored as 1 or 0, and getMembers reads any nonzero value as true.
                _tmp = entity.cloudAlbum ? 1 : 0;
                stmt.bindLong(7, _tmp);
                final int _tmp_1;
                _tmp_1 = entity.shareItem ? 1 : 0;
                stmt.bindLong(8, _tmp_1);
            }
        };
        this.__deletionAdapterOfTeamMemberInfo2 = new EntityDeletionOrUpdateAdapter<TeamMemberInfo2>(__db) {
            @Override
            public String createQuery() {
                // Only memberId is bound, so a delete removes at most the row with that id.
                return "DELETE FROM `TeamMember` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, TeamMemberInfo2 entity) {
                stmt.bindLong(1, entity.memberId);
            }
        };
        this.__updateAdapterOfTeamMemberInfo2 = new EntityDeletionOrUpdateAdapter<TeamMemberInfo2>(__db) {
            @Override
            public String createQuery() {
                // Parameters 1 to 8 overwrite every column, and parameter 9 selects the row by its
                // current id.
                return "UPDATE OR ABORT `TeamMember` SET `id` = ?,`account_id` = ?,`team_id` = ?,`nick_name` = ?,`avatar_url` = ?,`role` = ?,`cloud_album` = ?,`share_item` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, TeamMemberInfo2 entity) {
                stmt.bindLong(1, entity.memberId);
                if (entity.unionId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, entity.unionId);
                }
                if (entity.teamId == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, entity.teamId);
                }
                if (entity.nickname == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, entity.nickname);
                }
                if (entity.avatarUrl == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, entity.avatarUrl);
                }
                stmt.bindLong(6, entity.role);
                final int _tmp;
                _tmp = entity.cloudAlbum ? 1 : 0;
                stmt.bindLong(7, _tmp);
                final int _tmp_1;
                _tmp_1 = entity.shareItem ? 1 : 0;
                stmt.bindLong(8, _tmp_1);
                // Repeating memberId as the WHERE key keeps the row's id unchanged while its other
                // columns are rewritten.
                stmt.bindLong(9, entity.memberId);
            }
        };
        this.__deleteByTeamStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // IS rather than = lets a null teamId remove the rows whose team_id is NULL.
                final String _query = "DELETE FROM TeamMember WHERE team_id is ?";
                return _query;
            }
        };
        new AtomicBoolean(false);
    }

    /**
     * Removes every member row of one team through the shared statement. Rows in the Team table
     * are not touched.
     */
    public void deleteByTeamId(final String teamId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __deleteByTeamStatement.acquire();
        if (teamId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, teamId);
        }
        // The parameter is bound before __db.beginTransaction(); __db.setTransactionSuccessful() is reached only when the delete returns
        // without throwing.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            // Runs even if the delete throws, so endTransaction() follows every beginTransaction() and the statement
            // goes back to __deleteByTeamStatement.
            __db.endTransaction();
            __deleteByTeamStatement.release(_stmt);
        }
    }

    /**
     * All members in the list commit together or, if any insert throws, none do. An empty list
     * commits an empty transaction.
     */
    public void insertAll(final List<TeamMemberInfo2> members) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfTeamMemberInfo2.insert(members);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    public List<TeamMemberInfo2> getMembers(final String teamId) {
        // With = ?, a null teamId matches no row and yields an empty list, unlike deleteByTeamId's
        // IS.
        final String _sql = "SELECT * FROM TeamMember WHERE team_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (teamId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, teamId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // The cursor's row count sizes the list, so adding the rows never grows it.
            final List<TeamMemberInfo2> _result = new ArrayList<TeamMemberInfo2>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final TeamMemberInfo2 _item = new TeamMemberInfo2();
                // Columns are located by name on each row, and getColumnIndexOrThrow throws if one
                // is missing from the result.
                _item.memberId = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "id"));
                _item.unionId = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "account_id"));
                _item.teamId = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "team_id"));
                _item.nickname = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "nick_name"));
                _item.avatarUrl = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_url"));
                _item.role = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "role"));
                // Any nonzero stored value becomes true; for example a stored 2 reads as true, and
                // NULL read through getInt gives 0 and so false.
                _item.cloudAlbum = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "cloud_album")) != 0;
                _item.shareItem = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "share_item")) != 0;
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
