package app.team.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings("unchecked")
public final class TeamInfoDaoImpl implements TeamInfoDao {
    public final RoomDatabase __db;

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
                // OR REPLACE means a row that conflicts on a unique key is deleted and this one is
                // written in its place. Placeholders 1-10 follow the column list in order.
                return "INSERT OR REPLACE INTO `Team` (`team_id`,`account_id`,`team_name`,`total_space`,`used_space`,`member_num`,`vip_level`,`expire_timestamp`,`max_member_num`,`max_link_num`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, TeamInfo2 entity) {
                // Null strings are bound as NULL explicitly; each bind index must stay aligned
                // with the column list returned above.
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
                // Primitive fields cannot be null, so they are always bound; ints widen to long.
                stmt.bindLong(4, entity.totalSpace);
                stmt.bindLong(5, entity.usedSpace);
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
                // Placeholder 11 is the WHERE key. SET team_id and WHERE both take entity.teamId,
                // so an update never changes a team's id. OR ABORT stops the statement on a
                // constraint conflict.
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
                // With a null teamId this binds NULL, and `team_id = NULL` matches no row, so
                // nothing is updated.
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
                // `is` rather than `=`, so binding NULL deletes rows whose team_id is NULL.
                final String _query = "DELETE FROM Team WHERE team_id is ?";
                return _query;
            }
        };
        this.__deleteAllStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // No WHERE clause: every team row is removed.
                final String _query = "DELETE FROM Team";
                return _query;
            }
        };
    }
}
