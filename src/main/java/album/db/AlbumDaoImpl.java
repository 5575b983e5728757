/*
 * Stores CloudAlbum objects in the cloud_album table of a RoomDatabase, flattening the nested
 * cover (CosInfo) and signature (EasySign) into their own columns and rebuilding them on read. The
 * constructor builds three statement adapters that bind an album's fields for insert-or-replace,
 * delete and update; delete and update locate rows by the pair album_id and team_id. The write
 * methods run each batch through one adapter inside a single transaction. Reads map cursor rows
 * back to CloudAlbum the same way in three places: a blocking list query, and two flows from
 * CoroutinesRoom that rerun their query after writes to cloud_album. The public observe methods
 * wrap those flows in distinctUntilChanged, so a rerun whose result equals the previous one is not
 * emitted again.
 */
package album.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import album.cloud.bean.CloudAlbum;
import album.cloud.bean.CosInfo;
import album.cloud.bean.EasySign;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.CoroutinesRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class AlbumDaoImpl implements AlbumDao {
    /**
     * Shared by all three adapters and every query here; the adapters compile their statements
     * against it, and all reads and transactions go through it.
     */
    public final RoomDatabase db;
    /**
     * Reads only albumId and teamId from each album it is given; no other field affects which row
     * is deleted.
     */
    public final EntityDeletionOrUpdateAdapter<CloudAlbum> deletionAdapter;
    /**
     * Rewrites every column of the row matched by the album's current albumId and teamId.
     */
    public final EntityDeletionOrUpdateAdapter<CloudAlbum> updateAdapter;
    /**
     * With INSERT OR REPLACE, an album that conflicts with a stored row on a unique key replaces
     * that row instead of failing the batch.
     */
    public final EntityInsertionAdapter<CloudAlbum> insertionAdapter;

    public AlbumDaoImpl(RoomDatabase roomDatabase) {
        this.db = roomDatabase;
        this.insertionAdapter = new EntityInsertionAdapter<CloudAlbum>(roomDatabase) {
            @Override
            public String createQuery() {
                // The twelve placeholders follow this column list, and bind() fills indexes 1 to
                // 12 in the same order, so a column added here must also be bound at the matching
                // index.
                return "INSERT OR REPLACE INTO `cloud_album` (`album_id`,`team_id`,`create_data`,`modify_data`,`album_name`,`photo_num`,`album_space`,`cos_path`,`sha`,`query`,`sign`,`expire_time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, CloudAlbum cloudAlbum) {
                // albumId is an int widened to long because statements bind integers only as
                // 64-bit values.
                supportSQLiteStatement.bindLong(1, (long) cloudAlbum.albumId);
                String str = cloudAlbum.teamId;
                // Each nullable string is checked first because a null must be bound with bindNull
                // rather than passed to bindString.
                if (str == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, str);
                }
                supportSQLiteStatement.bindLong(3, cloudAlbum.createDate);
                supportSQLiteStatement.bindLong(4, cloudAlbum.modifyDate);
                String str2 = cloudAlbum.albumName;
                if (str2 == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, str2);
                }
                supportSQLiteStatement.bindLong(6, (long) cloudAlbum.photoNum);
                supportSQLiteStatement.bindLong(7, cloudAlbum.albumSpace);
                // A missing cover binds NULL to columns 8 to 10. On read, a row with all three
                // NULL gives a null cover, so a CosInfo whose three fields are all null also comes
                // back as null rather than as an empty object.
                CosInfo cosInfo = cloudAlbum.cover;
                if (cosInfo != null) {
                    String str3 = cosInfo.cosPath;
                    if (str3 == null) {
                        supportSQLiteStatement.bindNull(8);
                    } else {
                        supportSQLiteStatement.bindString(8, str3);
                    }
                    String str4 = cosInfo.sha;
                    if (str4 == null) {
                        supportSQLiteStatement.bindNull(9);
                    } else {
                        supportSQLiteStatement.bindString(9, str4);
                    }
                    String str5 = cosInfo.query;
                    if (str5 == null) {
                        supportSQLiteStatement.bindNull(10);
                    } else {
                        supportSQLiteStatement.bindString(10, str5);
                    }
                } else {
                    supportSQLiteStatement.bindNull(8);
                    supportSQLiteStatement.bindNull(9);
                    supportSQLiteStatement.bindNull(10);
                }
                // expireTime is a primitive, so it is bound whenever an EasySign exists, even if
                // sign is null; column 12 is NULL only when the whole EasySign is missing.
                EasySign easySign = cloudAlbum.easySign;
                if (easySign != null) {
                    String str6 = easySign.sign;
                    if (str6 == null) {
                        supportSQLiteStatement.bindNull(11);
                    } else {
                        supportSQLiteStatement.bindString(11, str6);
                    }
                    supportSQLiteStatement.bindLong(12, easySign.expireTime);
                    // Returning here skips the two NULL binds below, which apply only when
                    // easySign is null.
                    return;
                }
                supportSQLiteStatement.bindNull(11);
                supportSQLiteStatement.bindNull(12);
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<CloudAlbum>(roomDatabase) {
            @Override
            public String createQuery() {
                // handleMultiple runs this once per album; an album with no matching row deletes
                // nothing and raises no error.
                return "DELETE FROM `cloud_album` WHERE `album_id` = ? AND `team_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, CloudAlbum cloudAlbum) {
                // Only the two key columns are bound, matching the two placeholders in the WHERE
                // clause.
                supportSQLiteStatement.bindLong(1, (long) cloudAlbum.albumId);
                String str = cloudAlbum.teamId;
                if (str == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, str);
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<CloudAlbum>(roomDatabase) {
            @Override
            public String createQuery() {
                // Parameters 1 to 12 carry the new values and 13 and 14 locate the row. Both sets
                // come from the same object, so the key columns are rewritten with their own
                // values, and this statement cannot move a row to a new key. UPDATE OR ABORT stops
                // the statement if a constraint conflict occurs.
                return "UPDATE OR ABORT `cloud_album` SET `album_id` = ?,`team_id` = ?,`create_data` = ?,`modify_data` = ?,`album_name` = ?,`photo_num` = ?,`album_space` = ?,`cos_path` = ?,`sha` = ?,`query` = ?,`sign` = ?,`expire_time` = ? WHERE `album_id` = ? AND `team_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, CloudAlbum cloudAlbum) {
                // Indexes 1 to 12 are bound exactly as in the insert adapter, including the NULL
                // rules for a missing cover or signature.
                supportSQLiteStatement.bindLong(1, (long) cloudAlbum.albumId);
                String str = cloudAlbum.teamId;
                if (str == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, str);
                }
                supportSQLiteStatement.bindLong(3, cloudAlbum.createDate);
                supportSQLiteStatement.bindLong(4, cloudAlbum.modifyDate);
                String str2 = cloudAlbum.albumName;
                if (str2 == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, str2);
                }
                supportSQLiteStatement.bindLong(6, (long) cloudAlbum.photoNum);
                supportSQLiteStatement.bindLong(7, cloudAlbum.albumSpace);
                CosInfo cosInfo = cloudAlbum.cover;
                if (cosInfo != null) {
                    String str3 = cosInfo.cosPath;
                    if (str3 == null) {
                        supportSQLiteStatement.bindNull(8);
                    } else {
                        supportSQLiteStatement.bindString(8, str3);
                    }
                    String str4 = cosInfo.sha;
                    if (str4 == null) {
                        supportSQLiteStatement.bindNull(9);
                    } else {
                        supportSQLiteStatement.bindString(9, str4);
                    }
                    String str5 = cosInfo.query;
                    if (str5 == null) {
                        supportSQLiteStatement.bindNull(10);
                    } else {
                        supportSQLiteStatement.bindString(10, str5);
                    }
                } else {
                    supportSQLiteStatement.bindNull(8);
                    supportSQLiteStatement.bindNull(9);
                    supportSQLiteStatement.bindNull(10);
                }
                EasySign easySign = cloudAlbum.easySign;
                if (easySign != null) {
                    String str6 = easySign.sign;
                    if (str6 == null) {
                        supportSQLiteStatement.bindNull(11);
                    } else {
                        supportSQLiteStatement.bindString(11, str6);
                    }
                    supportSQLiteStatement.bindLong(12, easySign.expireTime);
                } else {
                    supportSQLiteStatement.bindNull(11);
                    supportSQLiteStatement.bindNull(12);
                }
                // The WHERE key is bound again from the same fields. With a null teamId this binds
                // NULL, and team_id = NULL matches no row in SQL, so such an album changes
                // nothing.
                supportSQLiteStatement.bindLong(13, (long) cloudAlbum.albumId);
                String str7 = cloudAlbum.teamId;
                if (str7 == null) {
                    supportSQLiteStatement.bindNull(14);
                } else {
                    supportSQLiteStatement.bindString(14, str7);
                }
            }
        };
    }

    /**
     * Deletes every given album in one transaction, so either all rows go or, if an exception
     * escapes the adapter, none does.
     */
    @Override // album.db.AlbumDao
    public void deleteAlbums(CloudAlbum... cloudAlbumArr) {
        // All three writers use the same order. Call setTransactionSuccessful() only after the adapter returns normally,
        // and keep endTransaction() in finally so it runs even when the adapter throws.
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // handleMultiple also returns the number of affected rows, but that count is not used
            // here.
            this.deletionAdapter.handleMultiple(cloudAlbumArr);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Inserts or replaces all given albums atomically; an empty array still opens and commits an
     * empty transaction.
     */
    @Override // album.db.AlbumDao
    public void insertAlbums(CloudAlbum... cloudAlbumArr) {
        // Room's guard against running this blocking write inside a suspending transaction.
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            this.insertionAdapter.insert(cloudAlbumArr);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Updates each album's existing row in one transaction; an album whose key matches no stored
     * row is skipped without error.
     */
    @Override // album.db.AlbumDao
    public void updateAlbums(CloudAlbum... cloudAlbumArr) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            this.updateAdapter.handleMultiple(cloudAlbumArr);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Runs the team query on the caller's thread and maps every row into a new CloudAlbum, ordered
     * by create_data from newest to oldest. A team with no albums yields an empty list, not null.
     */
    @Override // album.db.AlbumDao
    public List<CloudAlbum> getAlbumsByTeam(String str) {
        RoomSQLiteQuery roomSQLiteQuery;
        Cursor cursor;
        CosInfo cosInfo;
        EasySign easySign;
        // acquire takes a query sized for one argument from Room's shared pool; it is handed back
        // with release() on both exit paths below.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from cloud_album where team_id = ? ORDER BY create_data DESC", 1);
        query.bindString(1, str);
        this.db.assertNotSuspendingTransaction();
        // false means the cursor is not copied into memory first, and null means no cancellation
        // signal is passed.
        Cursor albumCursor = DBUtil.query(this.db, query, false, null);
        try {
            // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow
            // throws if a column is absent; that exception passes through the catch below.
            int albumIdIndex = CursorUtil.getColumnIndexOrThrow(albumCursor, "album_id");
            int teamIdIndex = CursorUtil.getColumnIndexOrThrow(albumCursor, "team_id");
            int createDateIndex = CursorUtil.getColumnIndexOrThrow(albumCursor, "create_data");
            int modifyDateIndex = CursorUtil.getColumnIndexOrThrow(albumCursor, "modify_data");
            int albumNameIndex = CursorUtil.getColumnIndexOrThrow(albumCursor, "album_name");
            int photoNumIndex = CursorUtil.getColumnIndexOrThrow(albumCursor, "photo_num");
            int albumSpaceIndex = CursorUtil.getColumnIndexOrThrow(albumCursor, "album_space");
            int cosPathIndex = CursorUtil.getColumnIndexOrThrow(albumCursor, "cos_path");
            int shaIndex = CursorUtil.getColumnIndexOrThrow(albumCursor, "sha");
            int queryIndex = CursorUtil.getColumnIndexOrThrow(albumCursor, "query");
            int signIndex = CursorUtil.getColumnIndexOrThrow(albumCursor, "sign");
            int expireTimeIndex = CursorUtil.getColumnIndexOrThrow(albumCursor, "expire_time");
            // The list is presized to the row count so it does not grow during the loop.
            ArrayList arrayList = new ArrayList(albumCursor.getCount());
            while (albumCursor.moveToNext()) {
                // A cover is rebuilt when at least one of its three columns is non-NULL. For
                // example, a row with cos_path set and sha and query NULL gives a CosInfo with two
                // null fields.
                if (albumCursor.isNull(cosPathIndex) && albumCursor.isNull(shaIndex) && albumCursor.isNull(queryIndex)) {
                    cosInfo = null;
                } else {
                    cosInfo = new CosInfo(albumCursor.getString(cosPathIndex), albumCursor.getString(shaIndex), albumCursor.getString(queryIndex));
                }
                // The signature follows the same rule. A row with sign set but expire_time NULL
                // still builds an EasySign, and getLong reads that NULL through SQLite's integer
                // conversion, which gives 0.
                if (albumCursor.isNull(signIndex) && albumCursor.isNull(expireTimeIndex)) {
                    easySign = null;
                } else {
                    easySign = new EasySign(albumCursor.getString(signIndex), albumCursor.getLong(expireTimeIndex));
                }
                CloudAlbum cloudAlbum = new CloudAlbum();
                // Scalar columns are copied straight into the new object, and the nested objects
                // built above are attached after them.
                cloudAlbum.albumId = albumCursor.getInt(albumIdIndex);
                cloudAlbum.teamId = albumCursor.getString(teamIdIndex);
                cloudAlbum.createDate = albumCursor.getLong(createDateIndex);
                cloudAlbum.modifyDate = albumCursor.getLong(modifyDateIndex);
                cloudAlbum.albumName = albumCursor.getString(albumNameIndex);
                cloudAlbum.photoNum = albumCursor.getInt(photoNumIndex);
                cloudAlbum.albumSpace = albumCursor.getLong(albumSpaceIndex);
                cloudAlbum.cover = cosInfo;
                cloudAlbum.easySign = easySign;
                arrayList.add(cloudAlbum);
            }
            // On success and on failure the cursor is closed and the query released before returning or
            // rethrowing.
            albumCursor.close();
            query.release();
            return arrayList;
        } catch (Throwable th) {
            cursor = albumCursor;
            roomSQLiteQuery = query;
            cursor.close();
            roomSQLiteQuery.release();
            throw th;
        }
    }

    /**
     * Returns a flow of the single album with this id and team. It emits null while no such row
     * exists and re-emits only when the mapped album differs from the last one by equals.
     */
    @Override // album.db.AlbumDao
    public Flow<CloudAlbum> observeAlbum(int i, String str) {
        // A null team id fails here, before any query is acquired; the blocking getAlbumsByTeam
        // has no such check.
        Intrinsics.checkNotNullParameter(str, "teamID");
        return FlowKt.distinctUntilChanged(queryAlbum(i, str));
    }

    /**
     * Returns a flow of the team's albums, newest first; unchanged results are not emitted again.
     */
    @Override // album.db.AlbumDao
    public Flow<List<CloudAlbum>> observeAlbumsByTeam(String str) {
        Intrinsics.checkNotNullParameter(str, "teamID");
        return FlowKt.distinctUntilChanged(queryAlbums(str));
    }

    /**
     * Acquires and binds the query once, then builds a flow whose Callable reruns it while the
     * flow is collected.
     */
    public Flow<List<CloudAlbum>> queryAlbums(String str) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from cloud_album where team_id = ? ORDER BY create_data DESC", 1);
        query.bindString(1, str);
        // false means call() does not run inside a transaction. Listing cloud_album makes Room
        // rerun call() after each write to that table.
        return CoroutinesRoom.createFlow(this.db, false, new String[]{"cloud_album"}, new Callable<List<CloudAlbum>>() {
            @Override
            public void finalize() {
                query.release();
            }

            @Override // java.util.concurrent.Callable
            public List<CloudAlbum> call() {
                CosInfo cosInfo;
                EasySign easySign;
                // Each rerun opens a fresh cursor and builds a new list, so earlier emissions are
                // not changed by later ones.
                Cursor cursor = DBUtil.query(AlbumDaoImpl.this.db, query, false, null);
                try {
                    int albumIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "album_id");
                    int teamIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "team_id");
                    int createDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "create_data");
                    int modifyDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modify_data");
                    int albumNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "album_name");
                    int photoNumIndex = CursorUtil.getColumnIndexOrThrow(cursor, "photo_num");
                    int albumSpaceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "album_space");
                    int cosPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cos_path");
                    int shaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sha");
                    int queryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "query");
                    int signIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sign");
                    int expireTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "expire_time");
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    // The mapping inside this loop matches getAlbumsByTeam row for row: a cover or
                    // signature is null only when all of its columns are NULL.
                    while (cursor.moveToNext()) {
                        if (cursor.isNull(cosPathIndex) && cursor.isNull(shaIndex) && cursor.isNull(queryIndex)) {
                            cosInfo = null;
                        } else {
                            cosInfo = new CosInfo(cursor.getString(cosPathIndex), cursor.getString(shaIndex), cursor.getString(queryIndex));
                        }
                        if (cursor.isNull(signIndex) && cursor.isNull(expireTimeIndex)) {
                            easySign = null;
                        } else {
                            easySign = new EasySign(cursor.getString(signIndex), cursor.getLong(expireTimeIndex));
                        }
                        CloudAlbum cloudAlbum = new CloudAlbum();
                        cloudAlbum.albumId = cursor.getInt(albumIdIndex);
                        cloudAlbum.teamId = cursor.getString(teamIdIndex);
                        cloudAlbum.createDate = cursor.getLong(createDateIndex);
                        cloudAlbum.modifyDate = cursor.getLong(modifyDateIndex);
                        cloudAlbum.albumName = cursor.getString(albumNameIndex);
                        cloudAlbum.photoNum = cursor.getInt(photoNumIndex);
                        cloudAlbum.albumSpace = cursor.getLong(albumSpaceIndex);
                        cloudAlbum.cover = cosInfo;
                        cloudAlbum.easySign = easySign;
                        arrayList.add(cloudAlbum);
                    }
                    return arrayList;
                } finally {
                    // Only the cursor is closed here; the query stays bound for the next rerun.
                    cursor.close();
                }
            }
        });
    }

    /**
     * Single-album version of queryAlbums; it keys on both album id and team id, so the same album
     * id under another team is a different row.
     */
    public Flow<CloudAlbum> queryAlbum(int i, String str) {
        // acquire is sized for two arguments: the album id at index 1 and the team id at index 2.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from cloud_album where album_id = ? and team_id = ?", 2);
        query.bindLong(1, (long) i);
        query.bindString(2, str);
        return CoroutinesRoom.createFlow(this.db, false, new String[]{"cloud_album"}, new Callable<CloudAlbum>() {
            @Override
            public void finalize() {
                query.release();
            }

            @Override // java.util.concurrent.Callable
            public CloudAlbum call() {
                CloudAlbum cloudAlbum;
                CosInfo cosInfo;
                EasySign easySign;
                Cursor cursor = DBUtil.query(AlbumDaoImpl.this.db, query, false, null);
                try {
                    int albumIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "album_id");
                    int teamIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "team_id");
                    int createDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "create_data");
                    int modifyDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modify_data");
                    int albumNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "album_name");
                    int photoNumIndex = CursorUtil.getColumnIndexOrThrow(cursor, "photo_num");
                    int albumSpaceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "album_space");
                    int cosPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cos_path");
                    int shaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sha");
                    int queryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "query");
                    int signIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sign");
                    int expireTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "expire_time");
                    // Only the first row is read, and any further rows matching the pair are
                    // ignored. An empty result skips the mapping and yields null.
                    if (cursor.moveToFirst()) {
                        if (cursor.isNull(cosPathIndex) && cursor.isNull(shaIndex) && cursor.isNull(queryIndex)) {
                            cosInfo = null;
                        } else {
                            cosInfo = new CosInfo(cursor.getString(cosPathIndex), cursor.getString(shaIndex), cursor.getString(queryIndex));
                        }
                        if (cursor.isNull(signIndex) && cursor.isNull(expireTimeIndex)) {
                            easySign = null;
                        } else {
                            easySign = new EasySign(cursor.getString(signIndex), cursor.getLong(expireTimeIndex));
                        }
                        cloudAlbum = new CloudAlbum();
                        cloudAlbum.albumId = cursor.getInt(albumIdIndex);
                        cloudAlbum.teamId = cursor.getString(teamIdIndex);
                        cloudAlbum.createDate = cursor.getLong(createDateIndex);
                        cloudAlbum.modifyDate = cursor.getLong(modifyDateIndex);
                        cloudAlbum.albumName = cursor.getString(albumNameIndex);
                        cloudAlbum.photoNum = cursor.getInt(photoNumIndex);
                        cloudAlbum.albumSpace = cursor.getLong(albumSpaceIndex);
                        cloudAlbum.cover = cosInfo;
                        cloudAlbum.easySign = easySign;
                    } else {
                        // null is returned as a value, so collectors receive null for an album
                        // that is missing or has been deleted.
                        cloudAlbum = null;
                    }
                    return cloudAlbum;
                } finally {
                    cursor.close();
                }
            }
        });
    }
}
