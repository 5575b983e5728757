/*
 * Room-style data access for the UserInfoEntity table. An insertion adapter maps entity fields to
 * columns, and insertUserInfo writes one entity inside a transaction. A shared statement that
 * deletes every row is also prepared.
 */
package app.mine.userinfo.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.SharedSQLiteStatement;

public final class UserInfoDaoImpl implements UserInfoDao {
    public final RoomDatabase database;

    public final EntityInsertionAdapter<UserInfoEntity> insertionAdapter;

    public final SharedSQLiteStatement deleteStatement;

    public UserInfoDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<UserInfoEntity>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE means a row that conflicts on a key constraint is replaced, so the
                // insert does not fail.
                return "INSERT OR REPLACE INTO `UserInfoEntity` (`login_key`,`head_url`,`nickname`,`unionid`,`openid`,`phone`,`un_register`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, UserInfoEntity entity) {
                // Null fields are bound as SQL NULL; since the entity defaults are empty strings,
                // only fields explicitly set to null store NULL.
                if (entity.token == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.token);
                }

                if (entity.userImg == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.userImg);
                }

                if (entity.nickname == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.nickname);
                }

                if (entity.unionid == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.unionid);
                }
                if (entity.openid == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.openid);
                }

                if (entity.phoneNumber == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.phoneNumber);
                }

                statement.bindLong(7, entity.unRegister);
            }
        };

        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // where 1=1 matches every row, so this empties the whole table.
                final String query = "delete from UserInfoEntity where 1=1";
                return query;
            }
        };
    }

    public void insertUserInfo(UserInfoEntity user) {
        // Fails fast if a suspending Room transaction is in progress.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertionAdapter.insert(user);
            database.setTransactionSuccessful();
        } finally {
            // This runs even if insert throws; without setTransactionSuccessful the write is
            // rolled back.
            database.endTransaction();
        }
    }

}
