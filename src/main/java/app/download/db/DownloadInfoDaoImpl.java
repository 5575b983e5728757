/*
 * Persists DownloadPhotoInfo records in the SQLite table download_info through Room and reads them
 * back. The constructor builds three statement adapters, and all of them share one
 * TransmitConverters instance that turns the state and priority enums into their names on write
 * and back on read. insert, delete and update each wrap one adapter call in a database
 * transaction, so a batch either lands whole or is rolled back. getAll runs the list query once on
 * the calling thread. observeAll returns a Flow that re-runs the same query whenever download_info
 * changes. Both map each row to a DownloadPhotoInfo in the same way and put the newest create_time
 * first.
 */
package app.download.db;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tencent.teamgallery.servicemanager.protocol.album.bean.AlbumUin;
import com.tencent.teamgallery.servicemanager.protocol.transmit.bean.TransmitPriority;
import com.tencent.teamgallery.servicemanager.protocol.transmit.bean.TransmitState;
import kotlinx.coroutines.flow.Flow;
import transmit.photo.DownloadPhotoInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class DownloadInfoDaoImpl implements MediaRepository {
    /**
     * Room database that owns the connection and transactions used by every method here; all three
     * adapters below are bound to it.
     */
    public final RoomDatabase database;

    /**
     * Writes whole rows; the conflict rule is in its createQuery and the placeholder order in its
     * bind.
     */
    public final EntityInsertionAdapter<DownloadPhotoInfo> insertionAdapter;

    /**
     * Shared by the write binds and both readers, so how from* names an enum must stay the inverse
     * of to*, or stored rows stop reading back.
     */
    public final TransmitConverters converter = new TransmitConverters();

    /**
     * Deletes by union_id alone; every other field of the passed object is ignored.
     */
    public final EntityDeletionOrUpdateAdapter<DownloadPhotoInfo> deleteAdapter;

    /**
     * Rewrites every column of the row whose union_id equals the object's unionId.
     */
    public final EntityDeletionOrUpdateAdapter<DownloadPhotoInfo> updateAdapter;

    /**
     * The anonymous adapters read this object's converter field; its initializer runs before this
     * body, so it is set before any bind can run.
     */
    public DownloadInfoDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<DownloadPhotoInfo>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE means a row that collides on a unique or primary key is replaced by
                // the new one instead of failing the insert. Placeholders are positional, so this
                // column order fixes the bind indices in bind below.
                return "INSERT OR REPLACE INTO `download_info` (`cos_path`,`file_name`,`save_path`,`temp_path`,`downloaded_size`,`total_size`,`sha`,`download_state`,`download_add_time`,`downloaded_time`,`error`,`priority`,`silence`,`union_id`,`create_time`,`album_id`,`team_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Fills the 17 placeholders in the createQuery column order. Several fields sit under
            // other column names (photoId in cos_path, dirPath in save_path, thumbPath in
            // temp_path, checksum in sha, startTime in download_add_time, finishTime in
            // downloaded_time, retryCount in error, finished in silence), and both readers rely on
            // the same pairing.
            @Override
            public void bind(SupportSQLiteStatement stmt, DownloadPhotoInfo value) {
                // A null string must go through bindNull, because Android's bindString throws
                // IllegalArgumentException when given null.
                if (value.photoId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.photoId);
                }
                if (value.fileName == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.fileName);
                }
                if (value.dirPath == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.dirPath);
                }
                if (value.thumbPath == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.thumbPath);
                }
                // Primitive fields are bound directly, so these columns always get a number, never
                // NULL.
                stmt.bindLong(5, value.downloadedSize);
                stmt.bindLong(6, value.totalSize);
                if (value.checksum == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.checksum);
                }
                // Stores the constant's name as text; state must be non-null, because the
                // converter calls name() on it and null throws NullPointerException before the row
                // is written.
                String _tmp = converter.fromTransmitState(value.state);
                if (_tmp == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, _tmp);
                }
                stmt.bindLong(9, value.startTime);
                stmt.bindLong(10, value.finishTime);
                stmt.bindLong(11, value.retryCount);
                String _tmp_1 = converter.fromTransmitPriority(value.priority);
                if (_tmp_1 == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, _tmp_1);
                }
                // Booleans are written as 1 or 0; the readers treat any nonzero value as true.
                stmt.bindLong(13, value.finished ? 1 : 0);
                if (value.unionId == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.unionId);
                }
                stmt.bindLong(15, value.createTime);
                // A null albumUin leaves both album columns NULL, which the readers turn back into
                // null. A non-null albumUin with a null teamId stores album_id only: AlbumUin(42,
                // null) is read back as AlbumUin(42, null), not as null.
                AlbumUin albumUin = value.albumUin;
                if (albumUin != null) {
                    stmt.bindLong(16, albumUin.albumId);
                    if (albumUin.teamId == null) {
                        stmt.bindNull(17);
                    } else {
                        stmt.bindString(17, albumUin.teamId);
                    }
                } else {
                    stmt.bindNull(16);
                    stmt.bindNull(17);
                }
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<DownloadPhotoInfo>(database) {
            @Override
            public String createQuery() {
                // A null unionId binds NULL, and in SQL `union_id = NULL` is never true, so such
                // an item deletes nothing.
                return "DELETE FROM `download_info` WHERE `union_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DownloadPhotoInfo value) {
                if (value.unionId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.unionId);
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<DownloadPhotoInfo>(database) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation throw and undo this statement. The
                // exception then leaves update() before setTransactionSuccessful, so the whole
                // batch is rolled back. union_id is set (position 14) and matched (position 18)
                // from the same field, so this statement never changes a row's key.
                return "UPDATE OR ABORT `download_info` SET `cos_path` = ?,`file_name` = ?,`save_path` = ?,`temp_path` = ?,`downloaded_size` = ?,`total_size` = ?,`sha` = ?,`download_state` = ?,`download_add_time` = ?,`downloaded_time` = ?,`error` = ?,`priority` = ?,`silence` = ?,`union_id` = ?,`create_time` = ?,`album_id` = ?,`team_id` = ? WHERE `union_id` = ?";
            }

            // Positions 1 to 17 use the same field-to-column pairing as the insert bind.
            @Override
            public void bind(SupportSQLiteStatement stmt, DownloadPhotoInfo value) {
                if (value.photoId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.photoId);
                }
                if (value.fileName == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.fileName);
                }
                if (value.dirPath == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.dirPath);
                }
                if (value.thumbPath == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.thumbPath);
                }
                stmt.bindLong(5, value.downloadedSize);
                stmt.bindLong(6, value.totalSize);
                if (value.checksum == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.checksum);
                }
                String _tmp = converter.fromTransmitState(value.state);
                if (_tmp == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, _tmp);
                }
                stmt.bindLong(9, value.startTime);
                stmt.bindLong(10, value.finishTime);
                stmt.bindLong(11, value.retryCount);
                String _tmp_1 = converter.fromTransmitPriority(value.priority);
                if (_tmp_1 == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, _tmp_1);
                }
                stmt.bindLong(13, value.finished ? 1 : 0);
                if (value.unionId == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.unionId);
                }
                stmt.bindLong(15, value.createTime);
                AlbumUin albumUin = value.albumUin;
                if (albumUin != null) {
                    stmt.bindLong(16, albumUin.albumId);
                    if (albumUin.teamId == null) {
                        stmt.bindNull(17);
                    } else {
                        stmt.bindString(17, albumUin.teamId);
                    }
                } else {
                    stmt.bindNull(16);
                    stmt.bindNull(17);
                }
                // key for the WHERE clause
                if (value.unionId == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.unionId);
                }
            }
        };
    }

    @Override
    public void insert(DownloadPhotoInfo... items) {
        // All items go through one adapter call between beginTransaction() and setTransactionSuccessful(). The finally makes endTransaction() run
        // even if the adapter throws, and in that case setTransactionSuccessful() is skipped.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The adapter inserts the items in array order. With OR REPLACE, two items that
            // collide on the same unique key in one call leave only the later one. An empty array
            // writes nothing, but the transaction still commits.
            this.insertionAdapter.insert(items);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void delete(DownloadPhotoInfo... items) {
        // Room's check that throws IllegalStateException if this blocking call comes from a
        // coroutine context inherited from a suspending Room transaction without being inside that
        // transaction.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // handleMultiple runs the DELETE once per item in this same transaction. Its total of
            // affected rows is discarded, so an item that matches no row is a silent no-op.
            this.deleteAdapter.handleMultiple(items);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void update(DownloadPhotoInfo... items) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Runs the UPDATE once per item. An item whose unionId matches no row changes nothing
            // and raises no error, so missing rows are never created here.
            this.updateAdapter.handleMultiple(items);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public Flow<List<DownloadPhotoInfo>> observeAll() {
        // Acquired once for the Flow's lifetime and reused by every re-query; the 0 is its
        // argument count. Sort example: rows with (create_time, download_add_time) of (5,1), (5,3)
        // and (7,0) come out as (7,0), (5,3), (5,1).
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from download_info order by create_time desc, download_add_time desc", 0);
        // Only download_info is watched: each committed change to that table re-runs call() and
        // emits a new full list. false means the query is not run inside a transaction.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"download_info"}, new Callable<List<DownloadPhotoInfo>>() {
            @Override
            public void finalize() {
                _statement.release();
            }

            @Override
            public List<DownloadPhotoInfo> call() throws Exception {
                // Each run opens a fresh cursor; false skips copying it into memory, and null
                // passes no cancellation signal.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Columns are found by name, so the column order of SELECT * does not matter;
                    // a missing column makes getColumnIndexOrThrow throw IllegalArgumentException.
                    final int _cursorIndexOfCosPath = CursorUtil.getColumnIndexOrThrow(_cursor, "cos_path");
                    final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
                    final int _cursorIndexOfSavePath = CursorUtil.getColumnIndexOrThrow(_cursor, "save_path");
                    final int _cursorIndexOfTempPath = CursorUtil.getColumnIndexOrThrow(_cursor, "temp_path");
                    final int _cursorIndexOfDownloadedSize = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded_size");
                    final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(_cursor, "total_size");
                    final int _cursorIndexOfSha = CursorUtil.getColumnIndexOrThrow(_cursor, "sha");
                    final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "download_state");
                    final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "download_add_time");
                    final int _cursorIndexOfFinishTime = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded_time");
                    final int _cursorIndexOfRetryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "error");
                    final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
                    final int _cursorIndexOfFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "silence");
                    final int _cursorIndexOfUnionId = CursorUtil.getColumnIndexOrThrow(_cursor, "union_id");
                    final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
                    final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "album_id");
                    final int _cursorIndexOfTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "team_id");
                    // Sized to the row count; an empty table yields an empty list, not null.
                    final List<DownloadPhotoInfo> _result = new ArrayList<DownloadPhotoInfo>(_cursor.getCount());
                    DownloadPhotoInfo _item;
                    while (_cursor.moveToNext()) {
                        final String _tmpUnionId;
                        _tmpUnionId = _cursor.getString(_cursorIndexOfUnionId);
                        final long _tmpCreateTime;
                        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                        final AlbumUin _tmpAlbumUin;
                        // albumUin stays null only when both album columns are NULL. If either
                        // column has a value, an AlbumUin is built from both, which mirrors the
                        // bind side.
                        if ((_cursor.isNull(_cursorIndexOfAlbumId)) && (_cursor.isNull(_cursorIndexOfTeamId))) {
                            _tmpAlbumUin = null;
                        } else {
                            final int _tmpAlbumId;
                            _tmpAlbumId = _cursor.getInt(_cursorIndexOfAlbumId);
                            final String _tmpTeamId;
                            _tmpTeamId = _cursor.getString(_cursorIndexOfTeamId);
                            _tmpAlbumUin = new AlbumUin(_tmpAlbumId, _tmpTeamId);
                        }
                        // The constructor takes only union_id, the album and create_time; the
                        // other fields are filled afterwards from the same row, two of them
                        // through setters.
                        _item = new DownloadPhotoInfo(_tmpUnionId, _tmpAlbumUin, _tmpCreateTime);
                        final String _tmpPhotoId;
                        _tmpPhotoId = _cursor.getString(_cursorIndexOfCosPath);
                        _item.photoId = _tmpPhotoId;
                        final String _tmpFileName;
                        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                        _item.fileName = _tmpFileName;
                        final String _tmpDirPath;
                        _tmpDirPath = _cursor.getString(_cursorIndexOfSavePath);
                        _item.setDirPath(_tmpDirPath);
                        final String _tmpThumbPath;
                        _tmpThumbPath = _cursor.getString(_cursorIndexOfTempPath);
                        _item.thumbPath = _tmpThumbPath;
                        final long _tmpDownloadedSize;
                        _tmpDownloadedSize = _cursor.getLong(_cursorIndexOfDownloadedSize);
                        _item.downloadedSize = _tmpDownloadedSize;
                        final long _tmpTotalSize;
                        _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
                        _item.totalSize = _tmpTotalSize;
                        final String _tmpChecksum;
                        _tmpChecksum = _cursor.getString(_cursorIndexOfSha);
                        _item.checksum = _tmpChecksum;
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfState);
                        final TransmitState _tmpState;
                        // A download_state text that is not a constant name makes valueOf throw
                        // IllegalArgumentException, and a NULL one throws NullPointerException.
                        // Either way this run fails instead of emitting a list.
                        _tmpState = converter.toTransmitState(_tmp);
                        _item.state = _tmpState;
                        final long _tmpStartTime;
                        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
                        _item.startTime = _tmpStartTime;
                        final long _tmpFinishTime;
                        _tmpFinishTime = _cursor.getLong(_cursorIndexOfFinishTime);
                        _item.finishTime = _tmpFinishTime;
                        final int _tmpRetryCount;
                        _tmpRetryCount = _cursor.getInt(_cursorIndexOfRetryCount);
                        _item.retryCount = _tmpRetryCount;
                        final String _tmp_1;
                        _tmp_1 = _cursor.getString(_cursorIndexOfPriority);
                        final TransmitPriority _tmpPriority;
                        _tmpPriority = converter.toTransmitPriority(_tmp_1);
                        _item.setPriority(_tmpPriority);
                        final boolean _tmpFinished;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfFinished);
                        // Matches the 1/0 written by bind; any nonzero stored value reads as true.
                        _tmpFinished = _tmp_2 != 0;
                        _item.finished = _tmpFinished;
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed on every exit, including a converter exception
                    // mid-loop; the statement is kept for the next run.
                    _cursor.close();
                }
            }
        });
    }

    @Override
    public List<DownloadPhotoInfo> getAll() {
        // Same query, order and row mapping as observeAll, but run once, synchronously, on the
        // calling thread.
        final String _sql = "select * from download_info order by create_time desc, download_add_time desc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfCosPath = CursorUtil.getColumnIndexOrThrow(_cursor, "cos_path");
            final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
            final int _cursorIndexOfSavePath = CursorUtil.getColumnIndexOrThrow(_cursor, "save_path");
            final int _cursorIndexOfTempPath = CursorUtil.getColumnIndexOrThrow(_cursor, "temp_path");
            final int _cursorIndexOfDownloadedSize = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded_size");
            final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(_cursor, "total_size");
            final int _cursorIndexOfSha = CursorUtil.getColumnIndexOrThrow(_cursor, "sha");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "download_state");
            final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "download_add_time");
            final int _cursorIndexOfFinishTime = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded_time");
            final int _cursorIndexOfRetryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "error");
            final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
            final int _cursorIndexOfFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "silence");
            final int _cursorIndexOfUnionId = CursorUtil.getColumnIndexOrThrow(_cursor, "union_id");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
            final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "album_id");
            final int _cursorIndexOfTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "team_id");
            final List<DownloadPhotoInfo> _result = new ArrayList<DownloadPhotoInfo>(_cursor.getCount());
            DownloadPhotoInfo _item;
            while (_cursor.moveToNext()) {
                final String _tmpUnionId;
                _tmpUnionId = _cursor.getString(_cursorIndexOfUnionId);
                final long _tmpCreateTime;
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                final AlbumUin _tmpAlbumUin;
                // Same album rule as in observeAll: a null albumUin only when both columns are
                // NULL.
                if ((_cursor.isNull(_cursorIndexOfAlbumId)) && (_cursor.isNull(_cursorIndexOfTeamId))) {
                    _tmpAlbumUin = null;
                } else {
                    final int _tmpAlbumId;
                    _tmpAlbumId = _cursor.getInt(_cursorIndexOfAlbumId);
                    final String _tmpTeamId;
                    _tmpTeamId = _cursor.getString(_cursorIndexOfTeamId);
                    _tmpAlbumUin = new AlbumUin(_tmpAlbumId, _tmpTeamId);
                }
                _item = new DownloadPhotoInfo(_tmpUnionId, _tmpAlbumUin, _tmpCreateTime);
                final String _tmpPhotoId;
                _tmpPhotoId = _cursor.getString(_cursorIndexOfCosPath);
                _item.photoId = _tmpPhotoId;
                final String _tmpFileName;
                _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                _item.fileName = _tmpFileName;
                final String _tmpDirPath;
                _tmpDirPath = _cursor.getString(_cursorIndexOfSavePath);
                _item.setDirPath(_tmpDirPath);
                final String _tmpThumbPath;
                _tmpThumbPath = _cursor.getString(_cursorIndexOfTempPath);
                _item.thumbPath = _tmpThumbPath;
                final long _tmpDownloadedSize;
                _tmpDownloadedSize = _cursor.getLong(_cursorIndexOfDownloadedSize);
                _item.downloadedSize = _tmpDownloadedSize;
                final long _tmpTotalSize;
                _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
                _item.totalSize = _tmpTotalSize;
                final String _tmpChecksum;
                _tmpChecksum = _cursor.getString(_cursorIndexOfSha);
                _item.checksum = _tmpChecksum;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfState);
                final TransmitState _tmpState;
                // An unknown or NULL state name throws out of getAll here, just as in observeAll.
                _tmpState = converter.toTransmitState(_tmp);
                _item.state = _tmpState;
                final long _tmpStartTime;
                _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
                _item.startTime = _tmpStartTime;
                final long _tmpFinishTime;
                _tmpFinishTime = _cursor.getLong(_cursorIndexOfFinishTime);
                _item.finishTime = _tmpFinishTime;
                final int _tmpRetryCount;
                _tmpRetryCount = _cursor.getInt(_cursorIndexOfRetryCount);
                _item.retryCount = _tmpRetryCount;
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfPriority);
                final TransmitPriority _tmpPriority;
                _tmpPriority = converter.toTransmitPriority(_tmp_1);
                _item.setPriority(_tmpPriority);
                final boolean _tmpFinished;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfFinished);
                _tmpFinished = _tmp_2 != 0;
                // Stored 0 reads as false and any other value as true.
                _item.finished = _tmpFinished;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // Released right after the cursor closes, because this statement serves this one call,
            // unlike the one held by observeAll's callable.
            _statement.release();
        }
    }
}
