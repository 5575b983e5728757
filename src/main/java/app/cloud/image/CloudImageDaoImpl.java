/*
 * Stores and reads rows of the cloud_image table through Room, mapping each CloudImageInfo to 28
 * columns. Its three CosInfo groups (origin, preview, thumb) and its EasySign are flattened into
 * sets of prefixed columns. Writes go through three adapters built once in the constructor, and
 * each public write method runs its whole batch inside one transaction. Blocking reads run their
 * query once, map the cursor and release the statement. Flow reads bind their statement once and
 * hand a Callable to CoroutinesRoom, which runs it again whenever cloud_image changes and releases
 * the statement in finalize. The four columns album_id, team_id, sha and upload_date together
 * select one image for delete, update and the single-image reads.
 */
package app.cloud.image;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tencent.teamgallery.servicemanager.protocol.album.bean.CloudImageInfo;

import album.cloud.bean.CosInfo;
import album.cloud.bean.EasySign;

import app.cloud.db.MediaTypeParser;


import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

/**
 * Implements CloudImageSource. The observe methods of that interface delegate to public builder
 * methods (observeImagesByAlbum, observeImagesByTeam, searchImages, queryImageFlow), which callers
 * can also use directly. In the single-image case, calling queryImageFlow directly skips the
 * distinctUntilChanged wrapper that observeImage adds.
 */
public final class CloudImageDaoImpl implements CloudImageSource {
    /**
     * Every adapter, query and flow in this class runs against this database. It also opens the
     * transactions around each batch write and tracks the table changes that make the flows query
     * again.
     */
    public final RoomDatabase __db;
    /**
     * Uses INSERT OR REPLACE, so a row that conflicts with an existing unique or primary key
     * replaces the stored row instead of failing the insert.
     */
    public final EntityInsertionAdapter<CloudImageInfo> __insertionAdapterOfCloudImageInfo;
    /**
     * Matches rows only on the four identifying columns. Every other field of the objects passed
     * to deleteImages is ignored.
     */
    public final EntityDeletionOrUpdateAdapter<CloudImageInfo> __deletionAdapterOfCloudImageInfo;
    /**
     * Rewrites all 28 columns of the row found by the four identifying columns. The object's
     * identifying fields must therefore equal the stored ones for the update to touch anything.
     */
    public final EntityDeletionOrUpdateAdapter<CloudImageInfo> __updateAdapterOfCloudImageInfo;
    /**
     * Every read path uses this to turn stored media_type text back into the mediaType field. The
     * write paths don't use it; they store mediaType.name() directly.
     */
    public final MediaTypeParser mediaTypeConverter = new MediaTypeParser();

    /**
     * Only builds the three adapters around the given database. No SQL is executed in the
     * constructor; each statement runs when a write method invokes its adapter.
     */
    public CloudImageDaoImpl(RoomDatabase db) {
        this.__db = db;
        this.__insertionAdapterOfCloudImageInfo = new EntityInsertionAdapter<CloudImageInfo>(db) {
            @Override
            public String createQuery() {
                // The column order here fixes the indices used in bind(). Index 1 is media_type,
                // 13 is sha, 14 to 16 are album_id, team_id and upload_date, 18 to 26 are the
                // origin, preview and thumb groups, and 27 and 28 are sign and expire_time. Adding
                // or moving a column means changing this list, bind(), and the update adapter
                // together.
                return "INSERT OR REPLACE INTO `cloud_image` (`media_type`,`path`,`file_name`,`size`,`width`,`height`,`take_date`,`modified_date`,`latitude`,`longitude`,`orientation`,`video_duration`,`sha`,`album_id`,`team_id`,`upload_date`,`note`,`origin_cos_path`,`origin_sha`,`origin_query`,`preview_cos_path`,`preview_sha`,`preview_query`,`thumb_cos_path`,`thumb_sha`,`thumb_query`,`sign`,`expire_time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CloudImageInfo value) {
                // mediaType must be non-null, because name() is called on it directly before
                // anything is bound.
                String _tmp = value.mediaType.name();
                if (_tmp == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, _tmp);
                }
                // Every String column follows the same pattern: a Java null becomes SQL NULL, and
                // any other value is bound as text.
                if (value.path == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.path);
                }
                if (value.fileName == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.fileName);
                }
                // Primitive fields can't be null, so size, width, height, the two dates,
                // orientation and video duration are always bound as numbers. Int fields are
                // widened to long.
                stmt.bindLong(4, value.size);
                stmt.bindLong(5, (long)value.width);
                stmt.bindLong(6, (long)value.height);
                stmt.bindLong(7, value.takenDate);
                stmt.bindLong(8, value.modifiedDate);
                // Latitude and longitude are widened to double for storage. Every read path brings
                // them back with getFloat.
                stmt.bindDouble(9, (double)value.latitude);
                stmt.bindDouble(10, (double)value.longitude);
                stmt.bindLong(11, (long)value.orientation);
                stmt.bindLong(12, (long)value.videoDuration);
                if (value.sha == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.sha);
                }
                stmt.bindLong(14, (long)value.albumID);
                if (value.teamID == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.teamID);
                }
                stmt.bindLong(16, value.uploadDate);
                if (value.note == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.note);
                }
                // A null originUrl writes NULL into all three origin columns. A non-null one
                // writes each field on its own, so origin_cos_path can be NULL while origin_sha
                // holds text.
                if (value.originUrl != null) {
                    if (value.originUrl.cosPath == null) {
                        stmt.bindNull(18);
                    } else {
                        stmt.bindString(18, value.originUrl.cosPath);
                    }

                    if (value.originUrl.sha == null) {
                        stmt.bindNull(19);
                    } else {
                        stmt.bindString(19, value.originUrl.sha);
                    }

                    if (value.originUrl.query == null) {
                        stmt.bindNull(20);
                    } else {
                        stmt.bindString(20, value.originUrl.query);
                    }
                } else {
                    stmt.bindNull(18);
                    stmt.bindNull(19);
                    stmt.bindNull(20);
                }

                // previewUrl is flattened the same way into indices 21 to 23. On read, a group is
                // rebuilt only if at least one of its columns is non-NULL. So a CosInfo whose
                // three fields are all null is written as three NULLs and comes back as a null
                // previewUrl.
                if (value.previewUrl != null) {
                    if (value.previewUrl.cosPath == null) {
                        stmt.bindNull(21);
                    } else {
                        stmt.bindString(21, value.previewUrl.cosPath);
                    }

                    if (value.previewUrl.sha == null) {
                        stmt.bindNull(22);
                    } else {
                        stmt.bindString(22, value.previewUrl.sha);
                    }

                    if (value.previewUrl.query == null) {
                        stmt.bindNull(23);
                    } else {
                        stmt.bindString(23, value.previewUrl.query);
                    }
                } else {
                    stmt.bindNull(21);
                    stmt.bindNull(22);
                    stmt.bindNull(23);
                }

                // thumbUrl fills indices 24 to 26 under the same rule: the object's absence and
                // three null fields look identical once stored.
                if (value.thumbUrl != null) {
                    if (value.thumbUrl.cosPath == null) {
                        stmt.bindNull(24);
                    } else {
                        stmt.bindString(24, value.thumbUrl.cosPath);
                    }

                    if (value.thumbUrl.sha == null) {
                        stmt.bindNull(25);
                    } else {
                        stmt.bindString(25, value.thumbUrl.sha);
                    }

                    if (value.thumbUrl.query == null) {
                        stmt.bindNull(26);
                    } else {
                        stmt.bindString(26, value.thumbUrl.query);
                    }
                } else {
                    stmt.bindNull(24);
                    stmt.bindNull(25);
                    stmt.bindNull(26);
                }

                // When easySign is present, expire_time is always bound as a number, even if sign
                // is null. For example, EasySign(null, 0) is stored as NULL and 0 and reads back
                // as a non-null EasySign with a null sign. A null easySign stores two NULLs and
                // reads back as null.
                if (value.easySign != null) {
                    if (value.easySign.sign == null) {
                        stmt.bindNull(27);
                    } else {
                        stmt.bindString(27, value.easySign.sign);
                    }

                    stmt.bindLong(28, value.easySign.expireTime);
                } else {
                    stmt.bindNull(27);
                    stmt.bindNull(28);
                }

            }
        };
        this.__deletionAdapterOfCloudImageInfo = new EntityDeletionOrUpdateAdapter<CloudImageInfo>(db) {
            @Override
            public String createQuery() {
                // Only the four identifying columns appear in the WHERE clause. An object that
                // matches no row deletes nothing and raises no error. A null teamID or sha binds
                // NULL, and NULL = NULL is not true in SQL, so rows whose team_id or sha is NULL
                // can't be removed through this adapter.
                return "DELETE FROM `cloud_image` WHERE `album_id` = ? AND `team_id` = ? AND `sha` = ? AND `upload_date` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CloudImageInfo value) {
                // Indices 1 to 4 follow the WHERE clause order: album_id, team_id, sha,
                // upload_date.
                stmt.bindLong(1, (long)value.albumID);
                if (value.teamID == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.teamID);
                }

                if (value.sha == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.sha);
                }

                stmt.bindLong(4, value.uploadDate);
            }
        };
        this.__updateAdapterOfCloudImageInfo = new EntityDeletionOrUpdateAdapter<CloudImageInfo>(db) {
            @Override
            public String createQuery() {
                // SET uses indices 1 to 28 in the same column order as the insert, and the WHERE
                // clause uses 29 to 32. OR ABORT makes a constraint conflict fail the statement
                // with an exception. That exception leaves updateImages before
                // setTransactionSuccessful, so the whole batch rolls back.
                return "UPDATE OR ABORT `cloud_image` SET `media_type` = ?,`path` = ?,`file_name` = ?,`size` = ?,`width` = ?,`height` = ?,`take_date` = ?,`modified_date` = ?,`latitude` = ?,`longitude` = ?,`orientation` = ?,`video_duration` = ?,`sha` = ?,`album_id` = ?,`team_id` = ?,`upload_date` = ?,`note` = ?,`origin_cos_path` = ?,`origin_sha` = ?,`origin_query` = ?,`preview_cos_path` = ?,`preview_sha` = ?,`preview_query` = ?,`thumb_cos_path` = ?,`thumb_sha` = ?,`thumb_query` = ?,`sign` = ?,`expire_time` = ? WHERE `album_id` = ? AND `team_id` = ? AND `sha` = ? AND `upload_date` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CloudImageInfo value) {
                // Indices 1 to 28 repeat the insert adapter's binding step for step. A change in
                // one bind() must be copied into the other, or inserted and updated rows will
                // differ.
                String _tmp = value.mediaType.name();
                if (_tmp == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, _tmp);
                }
                if (value.path == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.path);
                }
                if (value.fileName == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.fileName);
                }
                stmt.bindLong(4, value.size);
                stmt.bindLong(5, (long)value.width);
                stmt.bindLong(6, (long)value.height);
                stmt.bindLong(7, value.takenDate);
                stmt.bindLong(8, value.modifiedDate);
                stmt.bindDouble(9, (double)value.latitude);
                stmt.bindDouble(10, (double)value.longitude);
                stmt.bindLong(11, (long)value.orientation);
                stmt.bindLong(12, (long)value.videoDuration);
                if (value.sha == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.sha);
                }
                stmt.bindLong(14, (long) value.albumID);
                if (value.teamID == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.teamID);
                }
                stmt.bindLong(16, value.uploadDate);
                if (value.note == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.note);
                }
                // The nested groups bind exactly as in the insert adapter: a null group writes
                // NULL into all its columns, and a present group writes each field separately.
                if (value.originUrl != null) {
                    if (value.originUrl.cosPath == null) {
                        stmt.bindNull(18);
                    } else {
                        stmt.bindString(18, value.originUrl.cosPath);
                    }

                    if (value.originUrl.sha == null) {
                        stmt.bindNull(19);
                    } else {
                        stmt.bindString(19, value.originUrl.sha);
                    }

                    if (value.originUrl.query == null) {
                        stmt.bindNull(20);
                    } else {
                        stmt.bindString(20, value.originUrl.query);
                    }
                } else {
                    stmt.bindNull(18);
                    stmt.bindNull(19);
                    stmt.bindNull(20);
                }

                if (value.previewUrl != null) {
                    if (value.previewUrl.cosPath == null) {
                        stmt.bindNull(21);
                    } else {
                        stmt.bindString(21, value.previewUrl.cosPath);
                    }

                    if (value.previewUrl.sha == null) {
                        stmt.bindNull(22);
                    } else {
                        stmt.bindString(22, value.previewUrl.sha);
                    }

                    if (value.previewUrl.query == null) {
                        stmt.bindNull(23);
                    } else {
                        stmt.bindString(23, value.previewUrl.query);
                    }
                } else {
                    stmt.bindNull(21);
                    stmt.bindNull(22);
                    stmt.bindNull(23);
                }

                if (value.thumbUrl != null) {
                    if (value.thumbUrl.cosPath == null) {
                        stmt.bindNull(24);
                    } else {
                        stmt.bindString(24, value.thumbUrl.cosPath);
                    }

                    if (value.thumbUrl.sha == null) {
                        stmt.bindNull(25);
                    } else {
                        stmt.bindString(25, value.thumbUrl.sha);
                    }

                    if (value.thumbUrl.query == null) {
                        stmt.bindNull(26);
                    } else {
                        stmt.bindString(26, value.thumbUrl.query);
                    }
                } else {
                    stmt.bindNull(24);
                    stmt.bindNull(25);
                    stmt.bindNull(26);
                }

                if (value.easySign != null) {
                    if (value.easySign.sign == null) {
                        stmt.bindNull(27);
                    } else {
                        stmt.bindString(27, value.easySign.sign);
                    }

                    stmt.bindLong(28, value.easySign.expireTime);
                } else {
                    stmt.bindNull(27);
                    stmt.bindNull(28);
                }

                // Indices 29 to 32 take the WHERE key from the same object. The row is found by
                // the object's current albumID, teamID, sha and uploadDate, and those same values
                // are written back at 13 to 16. An update therefore can never move a row to a
                // different key.
                stmt.bindLong(29, (long)value.albumID);
                if (value.teamID == null) {
                    stmt.bindNull(30);
                } else {
                    stmt.bindString(30, value.teamID);
                }

                if (value.sha == null) {
                    stmt.bindNull(31);
                } else {
                    stmt.bindString(31, value.sha);
                }

                stmt.bindLong(32, value.uploadDate);
            }
        };
    }

    @Override
    public void insertImages(CloudImageInfo... resources) {
        // Fails fast when this blocking call is made inside a transaction that a suspending Room
        // call opened on another coroutine context.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();

        try {
            this.__insertionAdapterOfCloudImageInfo.insert(resources);
            // Marks the transaction for commit only after every row was written. Without this
            // line, endTransaction would roll all of them back.
            this.__db.setTransactionSuccessful();
        } finally {
            // Placed in finally so the transaction is closed on both the success path and the
            // exception path.
            this.__db.endTransaction();
        }

    }

    @Override
    public void deleteImages(CloudImageInfo... resources) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();

        try {
            // Each object is handled with its own binding of the shared delete statement. Objects
            // without a stored row contribute nothing; the rest are still deleted when the
            // transaction commits.
            this.__deletionAdapterOfCloudImageInfo.handleMultiple(resources);
            this.__db.setTransactionSuccessful();
        } finally {
            // Ends the transaction whether or not the deletes succeeded. Any exception from
            // handleMultiple skips setTransactionSuccessful, so no delete from the batch is kept.
            this.__db.endTransaction();
        }

    }

    @Override
    public void updateImages(CloudImageInfo... resources) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();

        try {
            // A constraint conflict on any object aborts its statement and throws, which rolls
            // back the updates already applied earlier in the same batch.
            this.__updateAdapterOfCloudImageInfo.handleMultiple(resources);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    @Override
    public CloudImageInfo getImage(int albumID, String teamID, String sha, String uploadDate) {
        String _sql = "select * from cloud_image where album_id = ? and team_id = ? and sha = ? and upload_date = ?";
        // Takes a pooled statement sized for four arguments. It must be handed back with
        // release(), which the finally block does after the cursor is closed.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, (long)albumID);
        _argIndex = 2;
        // A null teamID is bound as SQL NULL. Because team_id = NULL is never true, the query then
        // finds no row and the method returns null; sha and uploadDate behave the same way.
        if (teamID == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, teamID);
        }

        _argIndex = 3;
        if (sha == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, sha);
        }

        _argIndex = 4;
        if (uploadDate == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uploadDate);
        }

        this.__db.assertNotSuspendingTransaction();
        // false asks DBUtil not to copy the cursor first, so rows are read straight from the
        // returned cursor, which the finally block closes.
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, (CancellationSignal)null);

        CloudImageInfo _output;
        try {
            // Each column position is looked up by name once, before any row is read, so the
            // mapping doesn't depend on the column order that select * produces.
            int _cursorIndexOfMediaType = CursorUtil.getColumnIndex(_cursor, "media_type");
            int _cursorIndexOfPath = CursorUtil.getColumnIndex(_cursor, "path");
            int _cursorIndexOfFileName = CursorUtil.getColumnIndex(_cursor, "file_name");
            int _cursorIndexOfSize = CursorUtil.getColumnIndex(_cursor, "size");
            int _cursorIndexOfWidth = CursorUtil.getColumnIndex(_cursor, "width");
            int _cursorIndexOfHeight = CursorUtil.getColumnIndex(_cursor, "height");
            int _cursorIndexOfTakenDate = CursorUtil.getColumnIndex(_cursor, "take_date");
            int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndex(_cursor, "modified_date");
            int _cursorIndexOfLatitude = CursorUtil.getColumnIndex(_cursor, "latitude");
            int _cursorIndexOfLongitude = CursorUtil.getColumnIndex(_cursor, "longitude");
            int _cursorIndexOfOrientation = CursorUtil.getColumnIndex(_cursor, "orientation");
            int _cursorIndexOfVideoDuration = CursorUtil.getColumnIndex(_cursor, "video_duration");
            int _cursorIndexOfSha = CursorUtil.getColumnIndex(_cursor, "sha");
            int _cursorIndexOfAlbumID = CursorUtil.getColumnIndex(_cursor, "album_id");
            int _cursorIndexOfTeamID = CursorUtil.getColumnIndex(_cursor, "team_id");
            int _cursorIndexOfUploadDate = CursorUtil.getColumnIndex(_cursor, "upload_date");
            int _cursorIndexOfNote = CursorUtil.getColumnIndex(_cursor, "note");
            int _cursorIndexOfOriginCosPath = CursorUtil.getColumnIndex(_cursor, "origin_cos_path");
            int _cursorIndexOfOriginSha = CursorUtil.getColumnIndex(_cursor, "origin_sha");
            int _cursorIndexOfOriginQuery = CursorUtil.getColumnIndex(_cursor, "origin_query");
            int _cursorIndexOfPreviewCosPath = CursorUtil.getColumnIndex(_cursor, "preview_cos_path");
            int _cursorIndexOfPreviewSha = CursorUtil.getColumnIndex(_cursor, "preview_sha");
            int _cursorIndexOfPreviewQuery = CursorUtil.getColumnIndex(_cursor, "preview_query");
            int _cursorIndexOfThumbCosPath = CursorUtil.getColumnIndex(_cursor, "thumb_cos_path");
            int _cursorIndexOfThumbSha = CursorUtil.getColumnIndex(_cursor, "thumb_sha");
            int _cursorIndexOfThumbQuery = CursorUtil.getColumnIndex(_cursor, "thumb_query");
            int _cursorIndexOfSign = CursorUtil.getColumnIndex(_cursor, "sign");
            int _cursorIndexOfExpireTime = CursorUtil.getColumnIndex(_cursor, "expire_time");
            CloudImageInfo _result;
            // moveToFirst returns false for an empty result, which leads to the null return.
            // Otherwise only this first row is mapped.
            if (_cursor.moveToFirst()) {
                CosInfo _tmpOriginUrl;
                // These three locals are scratch space reused by the origin, preview and thumb
                // blocks in turn, despite their names.
                String _tmpThumbCosPath;
                String _tmpThumbSha;
                String _tmpThumbQuery;
                // A CosInfo is rebuilt when any one of its three columns is non-NULL. For example,
                // origin_cos_path set with origin_sha and origin_query NULL gives a CosInfo
                // holding that path and two null fields. Only all three NULL gives a null
                // originUrl.
                if (!_cursor.isNull(_cursorIndexOfOriginCosPath) || !_cursor.isNull(_cursorIndexOfOriginSha) || !_cursor.isNull(_cursorIndexOfOriginQuery)) {
                    _tmpThumbCosPath = _cursor.getString(_cursorIndexOfOriginCosPath);
                    _tmpThumbSha = _cursor.getString(_cursorIndexOfOriginSha);
                    _tmpThumbQuery = _cursor.getString(_cursorIndexOfOriginQuery);
                    _tmpOriginUrl = new CosInfo(_tmpThumbCosPath, _tmpThumbSha, _tmpThumbQuery);
                } else {
                    _tmpOriginUrl = null;
                }

                CosInfo _tmpPreviewUrl;
                // The preview group follows the same any-column-non-NULL rule, reading into the
                // same three scratch locals after the origin block is done with them.
                if (!_cursor.isNull(_cursorIndexOfPreviewCosPath) || !_cursor.isNull(_cursorIndexOfPreviewSha) || !_cursor.isNull(_cursorIndexOfPreviewQuery)) {
                    _tmpThumbCosPath = _cursor.getString(_cursorIndexOfPreviewCosPath);
                    _tmpThumbSha = _cursor.getString(_cursorIndexOfPreviewSha);
                    _tmpThumbQuery = _cursor.getString(_cursorIndexOfPreviewQuery);
                    _tmpPreviewUrl = new CosInfo(_tmpThumbCosPath, _tmpThumbSha, _tmpThumbQuery);
                } else {
                    _tmpPreviewUrl = null;
                }

                CosInfo _tmpThumbUrl;
                // Thumb is the last group to use the scratch locals, so their final values are the
                // thumb column values.
                if (!_cursor.isNull(_cursorIndexOfThumbCosPath) || !_cursor.isNull(_cursorIndexOfThumbSha) || !_cursor.isNull(_cursorIndexOfThumbQuery)) {
                    _tmpThumbCosPath = _cursor.getString(_cursorIndexOfThumbCosPath);
                    _tmpThumbSha = _cursor.getString(_cursorIndexOfThumbSha);
                    _tmpThumbQuery = _cursor.getString(_cursorIndexOfThumbQuery);
                    _tmpThumbUrl = new CosInfo(_tmpThumbCosPath, _tmpThumbSha, _tmpThumbQuery);
                } else {
                    _tmpThumbUrl = null;
                }

                EasySign _tmpEasySign;
                // EasySign is left null only when both sign and expire_time are NULL. A row with
                // NULL sign and expire_time 0 produces an EasySign with a null sign and 0.
                if (_cursor.isNull(_cursorIndexOfSign) && _cursor.isNull(_cursorIndexOfExpireTime)) {
                    _tmpEasySign = null;
                } else {
                    String _tmpSign = _cursor.getString(_cursorIndexOfSign);
                    long _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
                    _tmpEasySign = new EasySign(_tmpSign, _tmpExpireTime);
                }

                _result = new CloudImageInfo();
                String _tmp = _cursor.getString(_cursorIndexOfMediaType);
                // The stored name() text is turned back into a media type by MediaTypeParser; how
                // unknown or null text is handled is decided there.
                _result.mediaType = this.mediaTypeConverter.parseMediaType(_tmp);
                _result.path = _cursor.getString(_cursorIndexOfPath);
                _result.fileName = _cursor.getString(_cursorIndexOfFileName);
                _result.size = _cursor.getLong(_cursorIndexOfSize);
                _result.width = _cursor.getInt(_cursorIndexOfWidth);
                _result.height = _cursor.getInt(_cursorIndexOfHeight);
                _result.takenDate = _cursor.getLong(_cursorIndexOfTakenDate);
                _result.modifiedDate = _cursor.getLong(_cursorIndexOfModifiedDate);
                // getFloat narrows the double written on insert back to float precision, matching
                // the float fields that were widened on the way in.
                _result.latitude = _cursor.getFloat(_cursorIndexOfLatitude);
                _result.longitude = _cursor.getFloat(_cursorIndexOfLongitude);
                _result.orientation = _cursor.getInt(_cursorIndexOfOrientation);
                _result.videoDuration = _cursor.getInt(_cursorIndexOfVideoDuration);
                _result.sha = _cursor.getString(_cursorIndexOfSha);
                // album_id was bound as a long built from the int albumID field, so getInt reads
                // it back without loss for values the field could hold.
                _result.albumID = _cursor.getInt(_cursorIndexOfAlbumID);
                _result.teamID = _cursor.getString(_cursorIndexOfTeamID);
                _result.uploadDate = _cursor.getLong(_cursorIndexOfUploadDate);
                _result.note = _cursor.getString(_cursorIndexOfNote);
                // The nested objects built above are attached last. Each may be null according to
                // the NULL rules of its group.
                _result.originUrl = _tmpOriginUrl;
                _result.previewUrl = _tmpPreviewUrl;
                _result.thumbUrl = _tmpThumbUrl;
                _result.easySign = _tmpEasySign;
            } else {
                _result = null;
            }

            _output = _result;
        } finally {
            // Runs even when mapping throws, so neither the cursor nor the pooled statement is
            // left open. The cursor is closed before the statement it was read from is released.
            _cursor.close();
            _statement.release();
        }

        return _output;
    }

    @Override
    public List<CloudImageInfo> getImages(int albumID, String teamID) {
        String _sql = "select * from cloud_image where album_id = ? and team_id = ? order by upload_date desc, take_date desc";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, (long)albumID);
        _argIndex = 2;
        // A null teamID binds NULL. Since team_id = NULL matches no row, the result is then an
        // empty list.
        if (teamID == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, teamID);
        }

        this.__db.assertNotSuspendingTransaction();
        // The query runs on the calling thread and returns all matching rows at once. Later table
        // changes are not reflected; the observe methods cover that case.
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, (CancellationSignal)null);

        ArrayList _output;
        try {
            int _cursorIndexOfMediaType = CursorUtil.getColumnIndex(_cursor, "media_type");
            int _cursorIndexOfPath = CursorUtil.getColumnIndex(_cursor, "path");
            int _cursorIndexOfFileName = CursorUtil.getColumnIndex(_cursor, "file_name");
            int _cursorIndexOfSize = CursorUtil.getColumnIndex(_cursor, "size");
            int _cursorIndexOfWidth = CursorUtil.getColumnIndex(_cursor, "width");
            int _cursorIndexOfHeight = CursorUtil.getColumnIndex(_cursor, "height");
            int _cursorIndexOfTakenDate = CursorUtil.getColumnIndex(_cursor, "take_date");
            int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndex(_cursor, "modified_date");
            int _cursorIndexOfLatitude = CursorUtil.getColumnIndex(_cursor, "latitude");
            int _cursorIndexOfLongitude = CursorUtil.getColumnIndex(_cursor, "longitude");
            int _cursorIndexOfOrientation = CursorUtil.getColumnIndex(_cursor, "orientation");
            int _cursorIndexOfVideoDuration = CursorUtil.getColumnIndex(_cursor, "video_duration");
            int _cursorIndexOfSha = CursorUtil.getColumnIndex(_cursor, "sha");
            int _cursorIndexOfAlbumID = CursorUtil.getColumnIndex(_cursor, "album_id");
            int _cursorIndexOfTeamID = CursorUtil.getColumnIndex(_cursor, "team_id");
            int _cursorIndexOfUploadDate = CursorUtil.getColumnIndex(_cursor, "upload_date");
            int _cursorIndexOfNote = CursorUtil.getColumnIndex(_cursor, "note");
            int _cursorIndexOfOriginCosPath = CursorUtil.getColumnIndex(_cursor, "origin_cos_path");
            int _cursorIndexOfOriginSha = CursorUtil.getColumnIndex(_cursor, "origin_sha");
            int _cursorIndexOfOriginQuery = CursorUtil.getColumnIndex(_cursor, "origin_query");
            int _cursorIndexOfPreviewCosPath = CursorUtil.getColumnIndex(_cursor, "preview_cos_path");
            int _cursorIndexOfPreviewSha = CursorUtil.getColumnIndex(_cursor, "preview_sha");
            int _cursorIndexOfPreviewQuery = CursorUtil.getColumnIndex(_cursor, "preview_query");
            int _cursorIndexOfThumbCosPath = CursorUtil.getColumnIndex(_cursor, "thumb_cos_path");
            int _cursorIndexOfThumbSha = CursorUtil.getColumnIndex(_cursor, "thumb_sha");
            int _cursorIndexOfThumbQuery = CursorUtil.getColumnIndex(_cursor, "thumb_query");
            int _cursorIndexOfSign = CursorUtil.getColumnIndex(_cursor, "sign");
            int _cursorIndexOfExpireTime = CursorUtil.getColumnIndex(_cursor, "expire_time");
            // The list is presized to the cursor's row count, because each row becomes exactly one
            // item.
            ArrayList _result = new ArrayList(_cursor.getCount());

            // The cursor starts before the first row, so moveToNext visits each row once. An empty
            // cursor skips the loop and leaves the list empty.
            while(_cursor.moveToNext()) {
                CosInfo _tmpOriginUrl;
                String _tmpThumbCosPath;
                String _tmpThumbSha;
                String _tmpThumbQuery;
                // Each row gets its own origin CosInfo, built by the same any-column-non-NULL rule
                // as in getImage, so items never share nested objects.
                if (!_cursor.isNull(_cursorIndexOfOriginCosPath) || !_cursor.isNull(_cursorIndexOfOriginSha) || !_cursor.isNull(_cursorIndexOfOriginQuery)) {
                    _tmpThumbCosPath = _cursor.getString(_cursorIndexOfOriginCosPath);
                    _tmpThumbSha = _cursor.getString(_cursorIndexOfOriginSha);
                    _tmpThumbQuery = _cursor.getString(_cursorIndexOfOriginQuery);
                    _tmpOriginUrl = new CosInfo(_tmpThumbCosPath, _tmpThumbSha, _tmpThumbQuery);
                } else {
                    _tmpOriginUrl = null;
                }

                CosInfo _tmpPreviewUrl;
                if (!_cursor.isNull(_cursorIndexOfPreviewCosPath) || !_cursor.isNull(_cursorIndexOfPreviewSha) || !_cursor.isNull(_cursorIndexOfPreviewQuery)) {
                    _tmpThumbCosPath = _cursor.getString(_cursorIndexOfPreviewCosPath);
                    _tmpThumbSha = _cursor.getString(_cursorIndexOfPreviewSha);
                    _tmpThumbQuery = _cursor.getString(_cursorIndexOfPreviewQuery);
                    _tmpPreviewUrl = new CosInfo(_tmpThumbCosPath, _tmpThumbSha, _tmpThumbQuery);
                } else {
                    _tmpPreviewUrl = null;
                }

                CosInfo _tmpThumbUrl;
                if (!_cursor.isNull(_cursorIndexOfThumbCosPath) || !_cursor.isNull(_cursorIndexOfThumbSha) || !_cursor.isNull(_cursorIndexOfThumbQuery)) {
                    _tmpThumbCosPath = _cursor.getString(_cursorIndexOfThumbCosPath);
                    _tmpThumbSha = _cursor.getString(_cursorIndexOfThumbSha);
                    _tmpThumbQuery = _cursor.getString(_cursorIndexOfThumbQuery);
                    _tmpThumbUrl = new CosInfo(_tmpThumbCosPath, _tmpThumbSha, _tmpThumbQuery);
                } else {
                    _tmpThumbUrl = null;
                }

                EasySign _tmpEasySign;
                // As in getImage, a row yields a null easySign only if both sign and expire_time
                // are NULL.
                if (_cursor.isNull(_cursorIndexOfSign) && _cursor.isNull(_cursorIndexOfExpireTime)) {
                    _tmpEasySign = null;
                } else {
                    String _tmpSign = _cursor.getString(_cursorIndexOfSign);
                    long _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
                    _tmpEasySign = new EasySign(_tmpSign, _tmpExpireTime);
                }

                CloudImageInfo _item = new CloudImageInfo();
                String _tmp = _cursor.getString(_cursorIndexOfMediaType);
                // Each item's media type is converted separately from that row's media_type text.
                _item.mediaType = this.mediaTypeConverter.parseMediaType(_tmp);
                _item.path = _cursor.getString(_cursorIndexOfPath);
                _item.fileName = _cursor.getString(_cursorIndexOfFileName);
                _item.size = _cursor.getLong(_cursorIndexOfSize);
                _item.width = _cursor.getInt(_cursorIndexOfWidth);
                _item.height = _cursor.getInt(_cursorIndexOfHeight);
                _item.takenDate = _cursor.getLong(_cursorIndexOfTakenDate);
                _item.modifiedDate = _cursor.getLong(_cursorIndexOfModifiedDate);
                _item.latitude = _cursor.getFloat(_cursorIndexOfLatitude);
                _item.longitude = _cursor.getFloat(_cursorIndexOfLongitude);
                _item.orientation = _cursor.getInt(_cursorIndexOfOrientation);
                _item.videoDuration = _cursor.getInt(_cursorIndexOfVideoDuration);
                _item.sha = _cursor.getString(_cursorIndexOfSha);
                _item.albumID = _cursor.getInt(_cursorIndexOfAlbumID);
                _item.teamID = _cursor.getString(_cursorIndexOfTeamID);
                _item.uploadDate = _cursor.getLong(_cursorIndexOfUploadDate);
                _item.note = _cursor.getString(_cursorIndexOfNote);
                _item.originUrl = _tmpOriginUrl;
                _item.previewUrl = _tmpPreviewUrl;
                _item.thumbUrl = _tmpThumbUrl;
                _item.easySign = _tmpEasySign;
                // Items are appended in cursor order, which keeps the ORDER BY of the SQL in the
                // returned list.
                _result.add(_item);
            }

            _output = _result;
        } finally {
            // The cursor and statement are freed even when mapping a row throws, in which case the
            // exception reaches the caller and no partial list is returned.
            _cursor.close();
            _statement.release();
        }

        return _output;
    }

    @Override
    public Flow<List<CloudImageInfo>> observeAlbumImages(int albumID, String teamID) {
        return observeImagesByAlbum(albumID, teamID);
    }

    /**
     * Returns a Flow of one album's images, in the same order as getImages. Room invalidates by
     * table, so the query runs again and a new list is emitted on any change to cloud_image, not
     * only changes to this album's rows.
     */
    public Flow<List<CloudImageInfo>> observeImagesByAlbum(final int albumID, final String teamID) {
        String _sql = "select * from cloud_image where album_id = ? and team_id = ? order by upload_date desc, take_date desc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, (long)albumID);
        _argIndex = 2;
        // teamID goes to bindString without the null branch that getImages uses.
        _statement.bindString(_argIndex, teamID);
        // The statement is bound once here and reused by every run of the Callable, so its
        // arguments stay fixed for the life of the flow. false means each run is not wrapped in a
        // transaction, and cloud_image is the only table whose changes trigger a new run.
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"cloud_image"}, new Callable<List<CloudImageInfo>>() {
            @Override
            public List<CloudImageInfo> call() throws Exception {
                // Each run opens a fresh cursor over the shared, already bound statement. The
                // statement is not released here, so it stays ready for the next run.
                Cursor _cursor = DBUtil.query(CloudImageDaoImpl.this.__db, _statement, false, (CancellationSignal) null);

                ArrayList _output;
                try {
                    int _cursorIndexOfMediaType = CursorUtil.getColumnIndex(_cursor, "media_type");
                    int _cursorIndexOfPath = CursorUtil.getColumnIndex(_cursor, "path");
                    int _cursorIndexOfFileName = CursorUtil.getColumnIndex(_cursor, "file_name");
                    int _cursorIndexOfSize = CursorUtil.getColumnIndex(_cursor, "size");
                    int _cursorIndexOfWidth = CursorUtil.getColumnIndex(_cursor, "width");
                    int _cursorIndexOfHeight = CursorUtil.getColumnIndex(_cursor, "height");
                    int _cursorIndexOfTakenDate = CursorUtil.getColumnIndex(_cursor, "take_date");
                    int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndex(_cursor, "modified_date");
                    int _cursorIndexOfLatitude = CursorUtil.getColumnIndex(_cursor, "latitude");
                    int _cursorIndexOfLongitude = CursorUtil.getColumnIndex(_cursor, "longitude");
                    int _cursorIndexOfOrientation = CursorUtil.getColumnIndex(_cursor, "orientation");
                    int _cursorIndexOfVideoDuration = CursorUtil.getColumnIndex(_cursor, "video_duration");
                    int _cursorIndexOfSha = CursorUtil.getColumnIndex(_cursor, "sha");
                    int _cursorIndexOfAlbumID = CursorUtil.getColumnIndex(_cursor, "album_id");
                    int _cursorIndexOfTeamID = CursorUtil.getColumnIndex(_cursor, "team_id");
                    int _cursorIndexOfUploadDate = CursorUtil.getColumnIndex(_cursor, "upload_date");
                    int _cursorIndexOfNote = CursorUtil.getColumnIndex(_cursor, "note");
                    int _cursorIndexOfOriginCosPath = CursorUtil.getColumnIndex(_cursor, "origin_cos_path");
                    int _cursorIndexOfOriginSha = CursorUtil.getColumnIndex(_cursor, "origin_sha");
                    int _cursorIndexOfOriginQuery = CursorUtil.getColumnIndex(_cursor, "origin_query");
                    int _cursorIndexOfPreviewCosPath = CursorUtil.getColumnIndex(_cursor, "preview_cos_path");
                    int _cursorIndexOfPreviewSha = CursorUtil.getColumnIndex(_cursor, "preview_sha");
                    int _cursorIndexOfPreviewQuery = CursorUtil.getColumnIndex(_cursor, "preview_query");
                    int _cursorIndexOfThumbCosPath = CursorUtil.getColumnIndex(_cursor, "thumb_cos_path");
                    int _cursorIndexOfThumbSha = CursorUtil.getColumnIndex(_cursor, "thumb_sha");
                    int _cursorIndexOfThumbQuery = CursorUtil.getColumnIndex(_cursor, "thumb_query");
                    int _cursorIndexOfSign = CursorUtil.getColumnIndex(_cursor, "sign");
                    int _cursorIndexOfExpireTime = CursorUtil.getColumnIndex(_cursor, "expire_time");
                    // Each run builds a new list sized to that run's row count, so an emitted list
                    // is never changed by later runs.
                    ArrayList _result = new ArrayList(_cursor.getCount());

                    // An empty result gives an empty list for that run; the flow keeps running and
                    // emits again after the next table change.
                    while (_cursor.moveToNext()) {
                        CosInfo _tmpOriginUrl;
                        String _tmpThumbCosPath;
                        String _tmpThumbSha;
                        String _tmpThumbQuery;
                        // Nested groups are rebuilt per row with the same rule as the blocking
                        // reads: any non-NULL column in a group yields a CosInfo.
                        if (!_cursor.isNull(_cursorIndexOfOriginCosPath) || !_cursor.isNull(_cursorIndexOfOriginSha) || !_cursor.isNull(_cursorIndexOfOriginQuery)) {
                            _tmpThumbCosPath = _cursor.getString(_cursorIndexOfOriginCosPath);
                            _tmpThumbSha = _cursor.getString(_cursorIndexOfOriginSha);
                            _tmpThumbQuery = _cursor.getString(_cursorIndexOfOriginQuery);
                            _tmpOriginUrl = new CosInfo(_tmpThumbCosPath, _tmpThumbSha, _tmpThumbQuery);
                        } else {
                            _tmpOriginUrl = null;
                        }

                        CosInfo _tmpPreviewUrl;
                        if (!_cursor.isNull(_cursorIndexOfPreviewCosPath) || !_cursor.isNull(_cursorIndexOfPreviewSha) || !_cursor.isNull(_cursorIndexOfPreviewQuery)) {
                            _tmpThumbCosPath = _cursor.getString(_cursorIndexOfPreviewCosPath);
                            _tmpThumbSha = _cursor.getString(_cursorIndexOfPreviewSha);
                            _tmpThumbQuery = _cursor.getString(_cursorIndexOfPreviewQuery);
                            _tmpPreviewUrl = new CosInfo(_tmpThumbCosPath, _tmpThumbSha, _tmpThumbQuery);
                        } else {
                            _tmpPreviewUrl = null;
                        }

                        CosInfo _tmpThumbUrl;
                        if (!_cursor.isNull(_cursorIndexOfThumbCosPath) || !_cursor.isNull(_cursorIndexOfThumbSha) || !_cursor.isNull(_cursorIndexOfThumbQuery)) {
                            _tmpThumbCosPath = _cursor.getString(_cursorIndexOfThumbCosPath);
                            _tmpThumbSha = _cursor.getString(_cursorIndexOfThumbSha);
                            _tmpThumbQuery = _cursor.getString(_cursorIndexOfThumbQuery);
                            _tmpThumbUrl = new CosInfo(_tmpThumbCosPath, _tmpThumbSha, _tmpThumbQuery);
                        } else {
                            _tmpThumbUrl = null;
                        }

                        EasySign _tmpEasySign;
                        // A row yields a null easySign only if both of its columns are NULL, the
                        // same rule used on every read path.
                        if (_cursor.isNull(_cursorIndexOfSign) && _cursor.isNull(_cursorIndexOfExpireTime)) {
                            _tmpEasySign = null;
                        } else {
                            String _tmpSign = _cursor.getString(_cursorIndexOfSign);
                            long _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
                            _tmpEasySign = new EasySign(_tmpSign, _tmpExpireTime);
                        }

                        CloudImageInfo _item = new CloudImageInfo();
                        String _tmp = _cursor.getString(_cursorIndexOfMediaType);
                        // The converter is reached through the outer instance because this code
                        // runs inside the anonymous Callable.
                        _item.mediaType = CloudImageDaoImpl.this.mediaTypeConverter.parseMediaType(_tmp);
                        _item.path = _cursor.getString(_cursorIndexOfPath);
                        _item.fileName = _cursor.getString(_cursorIndexOfFileName);
                        _item.size = _cursor.getLong(_cursorIndexOfSize);
                        _item.width = _cursor.getInt(_cursorIndexOfWidth);
                        _item.height = _cursor.getInt(_cursorIndexOfHeight);
                        _item.takenDate = _cursor.getLong(_cursorIndexOfTakenDate);
                        _item.modifiedDate = _cursor.getLong(_cursorIndexOfModifiedDate);
                        _item.latitude = _cursor.getFloat(_cursorIndexOfLatitude);
                        _item.longitude = _cursor.getFloat(_cursorIndexOfLongitude);
                        _item.orientation = _cursor.getInt(_cursorIndexOfOrientation);
                        _item.videoDuration = _cursor.getInt(_cursorIndexOfVideoDuration);
                        _item.sha = _cursor.getString(_cursorIndexOfSha);
                        _item.albumID = _cursor.getInt(_cursorIndexOfAlbumID);
                        _item.teamID = _cursor.getString(_cursorIndexOfTeamID);
                        _item.uploadDate = _cursor.getLong(_cursorIndexOfUploadDate);
                        _item.note = _cursor.getString(_cursorIndexOfNote);
                        _item.originUrl = _tmpOriginUrl;
                        _item.previewUrl = _tmpPreviewUrl;
                        _item.thumbUrl = _tmpThumbUrl;
                        _item.easySign = _tmpEasySign;
                        // Rows are added in query order, so each emitted list keeps the
                        // upload_date then take_date ordering.
                        _result.add(_item);
                    }

                    _output = _result;
                } finally {
                    // Only the cursor is closed here. The statement must outlive this run, because
                    // every later change to cloud_image calls call() again with it.
                    _cursor.close();
                }

                return _output;
            }

            @Override
            public void finalize() {
                // The pooled statement is released only when the garbage collector finalizes this
                // Callable. That happens only after nothing references the Callable any longer,
                // not when a single collection of the flow ends.
                _statement.release();
            }
        });
    }

    @Override
    public Flow<List<CloudImageInfo>> observeTeamImages(String teamID) {
        return observeImagesByTeam(teamID);
    }

    /**
     * Flow of every image of one team across all its albums, ordered like the album flow. It is
     * re-queried on any change to cloud_image.
     */
    public Flow<List<CloudImageInfo>> observeImagesByTeam(final String teamID) {
        String _sql = "select * from cloud_image where team_id = ? order by upload_date desc, take_date desc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // teamID goes to bindString without a null branch; it is the only argument of this query.
        _statement.bindString(_argIndex, teamID);
        // As in observeImagesByAlbum, the statement is shared by all runs of the Callable, and
        // only cloud_image changes trigger a new run.
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"cloud_image"}, new Callable<List<CloudImageInfo>>() {
            @Override
            public List<CloudImageInfo> call() throws Exception {
                // Each run reads the current contents of the table through the already bound
                // statement.
                Cursor _cursor = DBUtil.query(CloudImageDaoImpl.this.__db, _statement, false, (CancellationSignal) null);

                ArrayList _output;
                try {
                    int _cursorIndexOfMediaType = CursorUtil.getColumnIndex(_cursor, "media_type");
                    int _cursorIndexOfPath = CursorUtil.getColumnIndex(_cursor, "path");
                    int _cursorIndexOfFileName = CursorUtil.getColumnIndex(_cursor, "file_name");
                    int _cursorIndexOfSize = CursorUtil.getColumnIndex(_cursor, "size");
                    int _cursorIndexOfWidth = CursorUtil.getColumnIndex(_cursor, "width");
                    int _cursorIndexOfHeight = CursorUtil.getColumnIndex(_cursor, "height");
                    int _cursorIndexOfTakenDate = CursorUtil.getColumnIndex(_cursor, "take_date");
                    int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndex(_cursor, "modified_date");
                    int _cursorIndexOfLatitude = CursorUtil.getColumnIndex(_cursor, "latitude");
                    int _cursorIndexOfLongitude = CursorUtil.getColumnIndex(_cursor, "longitude");
                    int _cursorIndexOfOrientation = CursorUtil.getColumnIndex(_cursor, "orientation");
                    int _cursorIndexOfVideoDuration = CursorUtil.getColumnIndex(_cursor, "video_duration");
                    int _cursorIndexOfSha = CursorUtil.getColumnIndex(_cursor, "sha");
                    int _cursorIndexOfAlbumID = CursorUtil.getColumnIndex(_cursor, "album_id");
                    int _cursorIndexOfTeamID = CursorUtil.getColumnIndex(_cursor, "team_id");
                    int _cursorIndexOfUploadDate = CursorUtil.getColumnIndex(_cursor, "upload_date");
                    int _cursorIndexOfNote = CursorUtil.getColumnIndex(_cursor, "note");
                    int _cursorIndexOfOriginCosPath = CursorUtil.getColumnIndex(_cursor, "origin_cos_path");
                    int _cursorIndexOfOriginSha = CursorUtil.getColumnIndex(_cursor, "origin_sha");
                    int _cursorIndexOfOriginQuery = CursorUtil.getColumnIndex(_cursor, "origin_query");
                    int _cursorIndexOfPreviewCosPath = CursorUtil.getColumnIndex(_cursor, "preview_cos_path");
                    int _cursorIndexOfPreviewSha = CursorUtil.getColumnIndex(_cursor, "preview_sha");
                    int _cursorIndexOfPreviewQuery = CursorUtil.getColumnIndex(_cursor, "preview_query");
                    int _cursorIndexOfThumbCosPath = CursorUtil.getColumnIndex(_cursor, "thumb_cos_path");
                    int _cursorIndexOfThumbSha = CursorUtil.getColumnIndex(_cursor, "thumb_sha");
                    int _cursorIndexOfThumbQuery = CursorUtil.getColumnIndex(_cursor, "thumb_query");
                    int _cursorIndexOfSign = CursorUtil.getColumnIndex(_cursor, "sign");
                    int _cursorIndexOfExpireTime = CursorUtil.getColumnIndex(_cursor, "expire_time");
                    // A new list is built for each run, sized to that run's row count.
                    ArrayList _result = new ArrayList(_cursor.getCount());

                    while (_cursor.moveToNext()) {
                        CosInfo _tmpOriginUrl;
                        String _tmpThumbCosPath;
                        String _tmpThumbSha;
                        String _tmpThumbQuery;
                        // The origin, preview and thumb groups are rebuilt per row by the
                        // any-column-non-NULL rule, sharing the three scratch locals in turn.
                        if (!_cursor.isNull(_cursorIndexOfOriginCosPath) || !_cursor.isNull(_cursorIndexOfOriginSha) || !_cursor.isNull(_cursorIndexOfOriginQuery)) {
                            _tmpThumbCosPath = _cursor.getString(_cursorIndexOfOriginCosPath);
                            _tmpThumbSha = _cursor.getString(_cursorIndexOfOriginSha);
                            _tmpThumbQuery = _cursor.getString(_cursorIndexOfOriginQuery);
                            _tmpOriginUrl = new CosInfo(_tmpThumbCosPath, _tmpThumbSha, _tmpThumbQuery);
                        } else {
                            _tmpOriginUrl = null;
                        }

                        CosInfo _tmpPreviewUrl;
                        if (!_cursor.isNull(_cursorIndexOfPreviewCosPath) || !_cursor.isNull(_cursorIndexOfPreviewSha) || !_cursor.isNull(_cursorIndexOfPreviewQuery)) {
                            _tmpThumbCosPath = _cursor.getString(_cursorIndexOfPreviewCosPath);
                            _tmpThumbSha = _cursor.getString(_cursorIndexOfPreviewSha);
                            _tmpThumbQuery = _cursor.getString(_cursorIndexOfPreviewQuery);
                            _tmpPreviewUrl = new CosInfo(_tmpThumbCosPath, _tmpThumbSha, _tmpThumbQuery);
                        } else {
                            _tmpPreviewUrl = null;
                        }

                        CosInfo _tmpThumbUrl;
                        if (!_cursor.isNull(_cursorIndexOfThumbCosPath) || !_cursor.isNull(_cursorIndexOfThumbSha) || !_cursor.isNull(_cursorIndexOfThumbQuery)) {
                            _tmpThumbCosPath = _cursor.getString(_cursorIndexOfThumbCosPath);
                            _tmpThumbSha = _cursor.getString(_cursorIndexOfThumbSha);
                            _tmpThumbQuery = _cursor.getString(_cursorIndexOfThumbQuery);
                            _tmpThumbUrl = new CosInfo(_tmpThumbCosPath, _tmpThumbSha, _tmpThumbQuery);
                        } else {
                            _tmpThumbUrl = null;
                        }

                        EasySign _tmpEasySign;
                        // As on the other read paths, easySign stays null only when sign and
                        // expire_time are both NULL.
                        if (_cursor.isNull(_cursorIndexOfSign) && _cursor.isNull(_cursorIndexOfExpireTime)) {
                            _tmpEasySign = null;
                        } else {
                            String _tmpSign = _cursor.getString(_cursorIndexOfSign);
                            long _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
                            _tmpEasySign = new EasySign(_tmpSign, _tmpExpireTime);
                        }

                        CloudImageInfo _item = new CloudImageInfo();
                        String _tmp = _cursor.getString(_cursorIndexOfMediaType);
                        _item.mediaType = CloudImageDaoImpl.this.mediaTypeConverter.parseMediaType(_tmp);
                        _item.path = _cursor.getString(_cursorIndexOfPath);
                        _item.fileName = _cursor.getString(_cursorIndexOfFileName);
                        _item.size = _cursor.getLong(_cursorIndexOfSize);
                        _item.width = _cursor.getInt(_cursorIndexOfWidth);
                        _item.height = _cursor.getInt(_cursorIndexOfHeight);
                        _item.takenDate = _cursor.getLong(_cursorIndexOfTakenDate);
                        _item.modifiedDate = _cursor.getLong(_cursorIndexOfModifiedDate);
                        _item.latitude = _cursor.getFloat(_cursorIndexOfLatitude);
                        _item.longitude = _cursor.getFloat(_cursorIndexOfLongitude);
                        _item.orientation = _cursor.getInt(_cursorIndexOfOrientation);
                        _item.videoDuration = _cursor.getInt(_cursorIndexOfVideoDuration);
                        _item.sha = _cursor.getString(_cursorIndexOfSha);
                        _item.albumID = _cursor.getInt(_cursorIndexOfAlbumID);
                        _item.teamID = _cursor.getString(_cursorIndexOfTeamID);
                        _item.uploadDate = _cursor.getLong(_cursorIndexOfUploadDate);
                        _item.note = _cursor.getString(_cursorIndexOfNote);
                        _item.originUrl = _tmpOriginUrl;
                        _item.previewUrl = _tmpPreviewUrl;
                        _item.thumbUrl = _tmpThumbUrl;
                        _item.easySign = _tmpEasySign;
                        // Items keep the query's upload_date then take_date order.
                        _result.add(_item);
                    }

                    _output = _result;
                } finally {
                    // The cursor is closed after each run, while the statement stays alive for
                    // later runs.
                    _cursor.close();
                }

                return _output;
            }

            @Override
            public void finalize() {
                // As in the album flow, the statement is released only when this Callable is
                // finalized.
                _statement.release();
            }
        });
    }

    @Override
    public List<CloudImageInfo> getAllImages() {
        String _sql = "select * from cloud_image order by upload_date desc";
        // Zero arguments, so nothing is bound before the query runs.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.__db.assertNotSuspendingTransaction();
        // The whole table is loaded into memory in one call; the list holds one item per stored
        // row.
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, (CancellationSignal)null);

        ArrayList _output;
        try {
            int _cursorIndexOfMediaType = CursorUtil.getColumnIndex(_cursor, "media_type");
            int _cursorIndexOfPath = CursorUtil.getColumnIndex(_cursor, "path");
            int _cursorIndexOfFileName = CursorUtil.getColumnIndex(_cursor, "file_name");
            int _cursorIndexOfSize = CursorUtil.getColumnIndex(_cursor, "size");
            int _cursorIndexOfWidth = CursorUtil.getColumnIndex(_cursor, "width");
            int _cursorIndexOfHeight = CursorUtil.getColumnIndex(_cursor, "height");
            int _cursorIndexOfTakenDate = CursorUtil.getColumnIndex(_cursor, "take_date");
            int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndex(_cursor, "modified_date");
            int _cursorIndexOfLatitude = CursorUtil.getColumnIndex(_cursor, "latitude");
            int _cursorIndexOfLongitude = CursorUtil.getColumnIndex(_cursor, "longitude");
            int _cursorIndexOfOrientation = CursorUtil.getColumnIndex(_cursor, "orientation");
            int _cursorIndexOfVideoDuration = CursorUtil.getColumnIndex(_cursor, "video_duration");
            int _cursorIndexOfSha = CursorUtil.getColumnIndex(_cursor, "sha");
            int _cursorIndexOfAlbumID = CursorUtil.getColumnIndex(_cursor, "album_id");
            int _cursorIndexOfTeamID = CursorUtil.getColumnIndex(_cursor, "team_id");
            int _cursorIndexOfUploadDate = CursorUtil.getColumnIndex(_cursor, "upload_date");
            int _cursorIndexOfNote = CursorUtil.getColumnIndex(_cursor, "note");
            int _cursorIndexOfOriginCosPath = CursorUtil.getColumnIndex(_cursor, "origin_cos_path");
            int _cursorIndexOfOriginSha = CursorUtil.getColumnIndex(_cursor, "origin_sha");
            int _cursorIndexOfOriginQuery = CursorUtil.getColumnIndex(_cursor, "origin_query");
            int _cursorIndexOfPreviewCosPath = CursorUtil.getColumnIndex(_cursor, "preview_cos_path");
            int _cursorIndexOfPreviewSha = CursorUtil.getColumnIndex(_cursor, "preview_sha");
            int _cursorIndexOfPreviewQuery = CursorUtil.getColumnIndex(_cursor, "preview_query");
            int _cursorIndexOfThumbCosPath = CursorUtil.getColumnIndex(_cursor, "thumb_cos_path");
            int _cursorIndexOfThumbSha = CursorUtil.getColumnIndex(_cursor, "thumb_sha");
            int _cursorIndexOfThumbQuery = CursorUtil.getColumnIndex(_cursor, "thumb_query");
            int _cursorIndexOfSign = CursorUtil.getColumnIndex(_cursor, "sign");
            int _cursorIndexOfExpireTime = CursorUtil.getColumnIndex(_cursor, "expire_time");
            // Presized to the full row count of the table at the time of the query.
            ArrayList _result = new ArrayList(_cursor.getCount());

            while(_cursor.moveToNext()) {
                CosInfo _tmpOriginUrl;
                String _tmpThumbCosPath;
                String _tmpThumbSha;
                String _tmpThumbQuery;
                // Rows are mapped exactly as in getImages: the same nested-group rules, the same
                // media type conversion and the same getFloat narrowing for coordinates.
                if (!_cursor.isNull(_cursorIndexOfOriginCosPath) || !_cursor.isNull(_cursorIndexOfOriginSha) || !_cursor.isNull(_cursorIndexOfOriginQuery)) {
                    _tmpThumbCosPath = _cursor.getString(_cursorIndexOfOriginCosPath);
                    _tmpThumbSha = _cursor.getString(_cursorIndexOfOriginSha);
                    _tmpThumbQuery = _cursor.getString(_cursorIndexOfOriginQuery);
                    _tmpOriginUrl = new CosInfo(_tmpThumbCosPath, _tmpThumbSha, _tmpThumbQuery);
                } else {
                    _tmpOriginUrl = null;
                }

                CosInfo _tmpPreviewUrl;
                if (!_cursor.isNull(_cursorIndexOfPreviewCosPath) || !_cursor.isNull(_cursorIndexOfPreviewSha) || !_cursor.isNull(_cursorIndexOfPreviewQuery)) {
                    _tmpThumbCosPath = _cursor.getString(_cursorIndexOfPreviewCosPath);
                    _tmpThumbSha = _cursor.getString(_cursorIndexOfPreviewSha);
                    _tmpThumbQuery = _cursor.getString(_cursorIndexOfPreviewQuery);
                    _tmpPreviewUrl = new CosInfo(_tmpThumbCosPath, _tmpThumbSha, _tmpThumbQuery);
                } else {
                    _tmpPreviewUrl = null;
                }

                CosInfo _tmpThumbUrl;
                if (!_cursor.isNull(_cursorIndexOfThumbCosPath) || !_cursor.isNull(_cursorIndexOfThumbSha) || !_cursor.isNull(_cursorIndexOfThumbQuery)) {
                    _tmpThumbCosPath = _cursor.getString(_cursorIndexOfThumbCosPath);
                    _tmpThumbSha = _cursor.getString(_cursorIndexOfThumbSha);
                    _tmpThumbQuery = _cursor.getString(_cursorIndexOfThumbQuery);
                    _tmpThumbUrl = new CosInfo(_tmpThumbCosPath, _tmpThumbSha, _tmpThumbQuery);
                } else {
                    _tmpThumbUrl = null;
                }

                EasySign _tmpEasySign;
                if (_cursor.isNull(_cursorIndexOfSign) && _cursor.isNull(_cursorIndexOfExpireTime)) {
                    _tmpEasySign = null;
                } else {
                    String _tmpSign = _cursor.getString(_cursorIndexOfSign);
                    long _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
                    _tmpEasySign = new EasySign(_tmpSign, _tmpExpireTime);
                }

                CloudImageInfo _item = new CloudImageInfo();
                String _tmp = _cursor.getString(_cursorIndexOfMediaType);
                _item.mediaType = this.mediaTypeConverter.parseMediaType(_tmp);
                _item.path = _cursor.getString(_cursorIndexOfPath);
                _item.fileName = _cursor.getString(_cursorIndexOfFileName);
                _item.size = _cursor.getLong(_cursorIndexOfSize);
                _item.width = _cursor.getInt(_cursorIndexOfWidth);
                _item.height = _cursor.getInt(_cursorIndexOfHeight);
                _item.takenDate = _cursor.getLong(_cursorIndexOfTakenDate);
                _item.modifiedDate = _cursor.getLong(_cursorIndexOfModifiedDate);
                _item.latitude = _cursor.getFloat(_cursorIndexOfLatitude);
                _item.longitude = _cursor.getFloat(_cursorIndexOfLongitude);
                _item.orientation = _cursor.getInt(_cursorIndexOfOrientation);
                _item.videoDuration = _cursor.getInt(_cursorIndexOfVideoDuration);
                _item.sha = _cursor.getString(_cursorIndexOfSha);
                _item.albumID = _cursor.getInt(_cursorIndexOfAlbumID);
                _item.teamID = _cursor.getString(_cursorIndexOfTeamID);
                _item.uploadDate = _cursor.getLong(_cursorIndexOfUploadDate);
                _item.note = _cursor.getString(_cursorIndexOfNote);
                _item.originUrl = _tmpOriginUrl;
                _item.previewUrl = _tmpPreviewUrl;
                _item.thumbUrl = _tmpThumbUrl;
                _item.easySign = _tmpEasySign;
                // Appended in cursor order, so the list is newest upload_date first.
                _result.add(_item);
            }

            _output = _result;
        } finally {
            // Same cleanup order as getImage: close the cursor, then release the statement.
            _cursor.close();
            _statement.release();
        }

        return _output;
    }

    @Override
    public Flow<List<CloudImageInfo>> observeImagesByKeys(List<Integer> albums, List<String> teams, List<String> shas, List<String> uploadDates) {
        return searchImages(albums, teams, shas, uploadDates);
    }

    /**
     * Builds the SQL at call time, because each IN list needs one placeholder per element. Each
     * column is filtered on its own, not as a tuple: keys (1, a, x, d1) and (2, b, y, d2) also
     * match a stored row with album 1, team b, sha y and upload date d2. No ORDER BY is added, so
     * row order in the emitted lists is not defined.
     */
    public Flow<List<CloudImageInfo>> searchImages(final List<Integer> albumIDs, final List<String> teamIDs, final List<String> shas, final List<String> uploadDates) {
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("select ");
        _stringBuilder.append("*");
        _stringBuilder.append(" from cloud_image where album_id IN (");
        // appendPlaceholders writes one ? per element, separated by commas; for example, size 3
        // gives ?,?,?. An empty list writes nothing between the parentheses.
        int _inputSize = albumIDs.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") and team_id IN (");
        int _inputSize_1 = teamIDs.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
        _stringBuilder.append(") and sha IN (");
        int _inputSize_2 = shas.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize_2);
        _stringBuilder.append(") and upload_date IN (");
        int _inputSize_3 = uploadDates.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize_3);
        _stringBuilder.append(")");
        String _sql = _stringBuilder.toString();
        // Total arguments equal the sum of the four list sizes. For example, albums [3, 5], teams
        // [a], shas [x, y, z] and dates [d] give 2 + 1 + 3 + 1 = 7.
        int _argCount = 0 + _inputSize + _inputSize_1 + _inputSize_2 + _inputSize_3;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        // Album values take indices 1 to albumIDs.size(); in the example, 3 and 5 go to indices 1
        // and 2.
        int _argIndex = 1;
        Iterator _albumIterator = albumIDs.iterator();

        while(_albumIterator.hasNext()) {
            Integer _item = (Integer)_albumIterator.next();
            // A null element binds NULL, which never equals any album_id inside IN. It matches
            // nothing but still uses up its index, keeping the later offsets correct.
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, (long)_item);
            }

            ++_argIndex;
        }

        // Each list starts at its own computed offset instead of continuing the running counter.
        // In the example, team a goes to index 3.
        _argIndex = _inputSize + 1;
        Iterator _teamIterator = teamIDs.iterator();

        while(_teamIterator.hasNext()) {
            String _item = (String)_teamIterator.next();
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }

            ++_argIndex;
        }

        // Shas start after all album and team values; in the example, x, y and z go to indices 4,
        // 5 and 6.
        _argIndex = _inputSize + 1 + _inputSize_1;
        Iterator _shaIterator = shas.iterator();

        while(_shaIterator.hasNext()) {
            String _item = (String)_shaIterator.next();
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }

            ++_argIndex;
        }

        // Upload dates come last; in the example, d goes to index 7. They are bound as strings,
        // like the uploadDate argument of getImage.
        _argIndex = _inputSize + 1 + _inputSize_1 + _inputSize_2;
        Iterator _uploadDateIterator = uploadDates.iterator();

        while(_uploadDateIterator.hasNext()) {
            String _item = (String)_uploadDateIterator.next();
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }

            ++_argIndex;
        }

        // All binding happened before this call, so later changes to the caller's lists don't
        // alter the query that the running flow repeats.
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"cloud_image"}, new Callable<List<CloudImageInfo>>() {
            @Override
            public List<CloudImageInfo> call() throws Exception {
                // Each run uses the statement exactly as it was bound once above, so the same key
                // lists apply to every run.
                Cursor _cursor = DBUtil.query(CloudImageDaoImpl.this.__db, _statement, false, (CancellationSignal) null);

                ArrayList _output;
                try {
                    int _cursorIndexOfMediaType = CursorUtil.getColumnIndex(_cursor, "media_type");
                    int _cursorIndexOfPath = CursorUtil.getColumnIndex(_cursor, "path");
                    int _cursorIndexOfFileName = CursorUtil.getColumnIndex(_cursor, "file_name");
                    int _cursorIndexOfSize = CursorUtil.getColumnIndex(_cursor, "size");
                    int _cursorIndexOfWidth = CursorUtil.getColumnIndex(_cursor, "width");
                    int _cursorIndexOfHeight = CursorUtil.getColumnIndex(_cursor, "height");
                    int _cursorIndexOfTakenDate = CursorUtil.getColumnIndex(_cursor, "take_date");
                    int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndex(_cursor, "modified_date");
                    int _cursorIndexOfLatitude = CursorUtil.getColumnIndex(_cursor, "latitude");
                    int _cursorIndexOfLongitude = CursorUtil.getColumnIndex(_cursor, "longitude");
                    int _cursorIndexOfOrientation = CursorUtil.getColumnIndex(_cursor, "orientation");
                    int _cursorIndexOfVideoDuration = CursorUtil.getColumnIndex(_cursor, "video_duration");
                    int _cursorIndexOfSha = CursorUtil.getColumnIndex(_cursor, "sha");
                    int _cursorIndexOfAlbumID = CursorUtil.getColumnIndex(_cursor, "album_id");
                    int _cursorIndexOfTeamID = CursorUtil.getColumnIndex(_cursor, "team_id");
                    int _cursorIndexOfUploadDate = CursorUtil.getColumnIndex(_cursor, "upload_date");
                    int _cursorIndexOfNote = CursorUtil.getColumnIndex(_cursor, "note");
                    int _cursorIndexOfOriginCosPath = CursorUtil.getColumnIndex(_cursor, "origin_cos_path");
                    int _cursorIndexOfOriginSha = CursorUtil.getColumnIndex(_cursor, "origin_sha");
                    int _cursorIndexOfOriginQuery = CursorUtil.getColumnIndex(_cursor, "origin_query");
                    int _cursorIndexOfPreviewCosPath = CursorUtil.getColumnIndex(_cursor, "preview_cos_path");
                    int _cursorIndexOfPreviewSha = CursorUtil.getColumnIndex(_cursor, "preview_sha");
                    int _cursorIndexOfPreviewQuery = CursorUtil.getColumnIndex(_cursor, "preview_query");
                    int _cursorIndexOfThumbCosPath = CursorUtil.getColumnIndex(_cursor, "thumb_cos_path");
                    int _cursorIndexOfThumbSha = CursorUtil.getColumnIndex(_cursor, "thumb_sha");
                    int _cursorIndexOfThumbQuery = CursorUtil.getColumnIndex(_cursor, "thumb_query");
                    int _cursorIndexOfSign = CursorUtil.getColumnIndex(_cursor, "sign");
                    int _cursorIndexOfExpireTime = CursorUtil.getColumnIndex(_cursor, "expire_time");
                    // A new list is built for each run, sized to the rows that currently match.
                    ArrayList _result = new ArrayList(_cursor.getCount());

                    while (_cursor.moveToNext()) {
                        CosInfo _tmpOriginUrl;
                        String _tmpThumbCosPath;
                        String _tmpThumbSha;
                        String _tmpThumbQuery;
                        // Matching rows are mapped by the same rules as every other read,
                        // including a null CosInfo only when all three of its columns are NULL.
                        if (!_cursor.isNull(_cursorIndexOfOriginCosPath) || !_cursor.isNull(_cursorIndexOfOriginSha) || !_cursor.isNull(_cursorIndexOfOriginQuery)) {
                            _tmpThumbCosPath = _cursor.getString(_cursorIndexOfOriginCosPath);
                            _tmpThumbSha = _cursor.getString(_cursorIndexOfOriginSha);
                            _tmpThumbQuery = _cursor.getString(_cursorIndexOfOriginQuery);
                            _tmpOriginUrl = new CosInfo(_tmpThumbCosPath, _tmpThumbSha, _tmpThumbQuery);
                        } else {
                            _tmpOriginUrl = null;
                        }

                        CosInfo _tmpPreviewUrl;
                        if (!_cursor.isNull(_cursorIndexOfPreviewCosPath) || !_cursor.isNull(_cursorIndexOfPreviewSha) || !_cursor.isNull(_cursorIndexOfPreviewQuery)) {
                            _tmpThumbCosPath = _cursor.getString(_cursorIndexOfPreviewCosPath);
                            _tmpThumbSha = _cursor.getString(_cursorIndexOfPreviewSha);
                            _tmpThumbQuery = _cursor.getString(_cursorIndexOfPreviewQuery);
                            _tmpPreviewUrl = new CosInfo(_tmpThumbCosPath, _tmpThumbSha, _tmpThumbQuery);
                        } else {
                            _tmpPreviewUrl = null;
                        }

                        CosInfo _tmpThumbUrl;
                        if (!_cursor.isNull(_cursorIndexOfThumbCosPath) || !_cursor.isNull(_cursorIndexOfThumbSha) || !_cursor.isNull(_cursorIndexOfThumbQuery)) {
                            _tmpThumbCosPath = _cursor.getString(_cursorIndexOfThumbCosPath);
                            _tmpThumbSha = _cursor.getString(_cursorIndexOfThumbSha);
                            _tmpThumbQuery = _cursor.getString(_cursorIndexOfThumbQuery);
                            _tmpThumbUrl = new CosInfo(_tmpThumbCosPath, _tmpThumbSha, _tmpThumbQuery);
                        } else {
                            _tmpThumbUrl = null;
                        }

                        EasySign _tmpEasySign;
                        // A row yields a null easySign only if both of its columns are NULL.
                        if (_cursor.isNull(_cursorIndexOfSign) && _cursor.isNull(_cursorIndexOfExpireTime)) {
                            _tmpEasySign = null;
                        } else {
                            String _tmpSign = _cursor.getString(_cursorIndexOfSign);
                            long _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
                            _tmpEasySign = new EasySign(_tmpSign, _tmpExpireTime);
                        }

                        CloudImageInfo _item = new CloudImageInfo();
                        String _tmp = _cursor.getString(_cursorIndexOfMediaType);
                        _item.mediaType = CloudImageDaoImpl.this.mediaTypeConverter.parseMediaType(_tmp);
                        _item.path = _cursor.getString(_cursorIndexOfPath);
                        _item.fileName = _cursor.getString(_cursorIndexOfFileName);
                        _item.size = _cursor.getLong(_cursorIndexOfSize);
                        _item.width = _cursor.getInt(_cursorIndexOfWidth);
                        _item.height = _cursor.getInt(_cursorIndexOfHeight);
                        _item.takenDate = _cursor.getLong(_cursorIndexOfTakenDate);
                        _item.modifiedDate = _cursor.getLong(_cursorIndexOfModifiedDate);
                        _item.latitude = _cursor.getFloat(_cursorIndexOfLatitude);
                        _item.longitude = _cursor.getFloat(_cursorIndexOfLongitude);
                        _item.orientation = _cursor.getInt(_cursorIndexOfOrientation);
                        _item.videoDuration = _cursor.getInt(_cursorIndexOfVideoDuration);
                        _item.sha = _cursor.getString(_cursorIndexOfSha);
                        _item.albumID = _cursor.getInt(_cursorIndexOfAlbumID);
                        _item.teamID = _cursor.getString(_cursorIndexOfTeamID);
                        _item.uploadDate = _cursor.getLong(_cursorIndexOfUploadDate);
                        _item.note = _cursor.getString(_cursorIndexOfNote);
                        _item.originUrl = _tmpOriginUrl;
                        _item.previewUrl = _tmpPreviewUrl;
                        _item.thumbUrl = _tmpThumbUrl;
                        _item.easySign = _tmpEasySign;
                        // Rows are added in whatever order SQLite returns them, since the query
                        // has no ORDER BY.
                        _result.add(_item);
                    }

                    _output = _result;
                } finally {
                    // Closes only the cursor; the statement with all its bound list values is kept
                    // for later runs.
                    _cursor.close();
                }

                return _output;
            }

            @Override
            public void finalize() {
                // Frees the pooled statement, together with its bound list values, once the
                // Callable is finalized.
                _statement.release();
            }
        });
    }

    /**
     * The single-row flow is wrapped by distinctUntilChanged before it is returned.
     */
    @Override
    public Flow<CloudImageInfo> observeImage(int albumID, String teamID, String sha, String uploadDate) {
        // Whether two consecutive emissions count as equal is decided by CloudImageInfo.equals. A
        // null emitted while the row is missing is passed on once and then held back for as long
        // as the row stays absent.
        return FlowKt.distinctUntilChanged(queryImageFlow(albumID, teamID, sha, uploadDate));
    }

    /**
     * Flow of the single image with the given key. It emits null while no such row exists and runs
     * the query again on every cloud_image change. Unlike observeImage, it emits every result,
     * including ones equal to the previous emission.
     */
    public Flow<CloudImageInfo> queryImageFlow(final int albumID, final String teamID, final String sha, final String uploadDate) {
        String _sql = "select * from cloud_image where album_id = ? and team_id = ? and sha = ? and upload_date = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, (long)albumID);
        _argIndex = 2;
        // teamID, sha and uploadDate all go to bindString with no null branch, unlike getImage.
        _statement.bindString(_argIndex, teamID);
        _argIndex = 3;
        _statement.bindString(_argIndex, sha);
        _argIndex = 4;
        _statement.bindString(_argIndex, uploadDate);
        // Same shape as the list flows: one statement bound for the life of the flow, cloud_image
        // as the only table watched, and no transaction around each run.
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"cloud_image"}, new Callable<CloudImageInfo>() {
            @Override
            public CloudImageInfo call() throws Exception {
                // Each run reads at most the first matching row through the shared statement.
                Cursor _cursor = DBUtil.query(CloudImageDaoImpl.this.__db, _statement, false, (CancellationSignal) null);

                CloudImageInfo _output;
                try {
                    int _cursorIndexOfMediaType = CursorUtil.getColumnIndex(_cursor, "media_type");
                    int _cursorIndexOfPath = CursorUtil.getColumnIndex(_cursor, "path");
                    int _cursorIndexOfFileName = CursorUtil.getColumnIndex(_cursor, "file_name");
                    int _cursorIndexOfSize = CursorUtil.getColumnIndex(_cursor, "size");
                    int _cursorIndexOfWidth = CursorUtil.getColumnIndex(_cursor, "width");
                    int _cursorIndexOfHeight = CursorUtil.getColumnIndex(_cursor, "height");
                    int _cursorIndexOfTakenDate = CursorUtil.getColumnIndex(_cursor, "take_date");
                    int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndex(_cursor, "modified_date");
                    int _cursorIndexOfLatitude = CursorUtil.getColumnIndex(_cursor, "latitude");
                    int _cursorIndexOfLongitude = CursorUtil.getColumnIndex(_cursor, "longitude");
                    int _cursorIndexOfOrientation = CursorUtil.getColumnIndex(_cursor, "orientation");
                    int _cursorIndexOfVideoDuration = CursorUtil.getColumnIndex(_cursor, "video_duration");
                    int _cursorIndexOfSha = CursorUtil.getColumnIndex(_cursor, "sha");
                    int _cursorIndexOfAlbumID = CursorUtil.getColumnIndex(_cursor, "album_id");
                    int _cursorIndexOfTeamID = CursorUtil.getColumnIndex(_cursor, "team_id");
                    int _cursorIndexOfUploadDate = CursorUtil.getColumnIndex(_cursor, "upload_date");
                    int _cursorIndexOfNote = CursorUtil.getColumnIndex(_cursor, "note");
                    int _cursorIndexOfOriginCosPath = CursorUtil.getColumnIndex(_cursor, "origin_cos_path");
                    int _cursorIndexOfOriginSha = CursorUtil.getColumnIndex(_cursor, "origin_sha");
                    int _cursorIndexOfOriginQuery = CursorUtil.getColumnIndex(_cursor, "origin_query");
                    int _cursorIndexOfPreviewCosPath = CursorUtil.getColumnIndex(_cursor, "preview_cos_path");
                    int _cursorIndexOfPreviewSha = CursorUtil.getColumnIndex(_cursor, "preview_sha");
                    int _cursorIndexOfPreviewQuery = CursorUtil.getColumnIndex(_cursor, "preview_query");
                    int _cursorIndexOfThumbCosPath = CursorUtil.getColumnIndex(_cursor, "thumb_cos_path");
                    int _cursorIndexOfThumbSha = CursorUtil.getColumnIndex(_cursor, "thumb_sha");
                    int _cursorIndexOfThumbQuery = CursorUtil.getColumnIndex(_cursor, "thumb_query");
                    int _cursorIndexOfSign = CursorUtil.getColumnIndex(_cursor, "sign");
                    int _cursorIndexOfExpireTime = CursorUtil.getColumnIndex(_cursor, "expire_time");
                    CloudImageInfo _result;
                    // An empty result makes this run emit null instead of ending the flow, so a
                    // row that appears later is emitted on the following run.
                    if (_cursor.moveToFirst()) {
                        CosInfo _tmpOriginUrl;
                        String _tmpThumbCosPath;
                        String _tmpThumbSha;
                        String _tmpThumbQuery;
                        // The nested groups are rebuilt with the same any-column-non-NULL rule as
                        // in getImage, reusing the three scratch locals.
                        if (!_cursor.isNull(_cursorIndexOfOriginCosPath) || !_cursor.isNull(_cursorIndexOfOriginSha) || !_cursor.isNull(_cursorIndexOfOriginQuery)) {
                            _tmpThumbCosPath = _cursor.getString(_cursorIndexOfOriginCosPath);
                            _tmpThumbSha = _cursor.getString(_cursorIndexOfOriginSha);
                            _tmpThumbQuery = _cursor.getString(_cursorIndexOfOriginQuery);
                            _tmpOriginUrl = new CosInfo(_tmpThumbCosPath, _tmpThumbSha, _tmpThumbQuery);
                        } else {
                            _tmpOriginUrl = null;
                        }

                        CosInfo _tmpPreviewUrl;
                        if (!_cursor.isNull(_cursorIndexOfPreviewCosPath) || !_cursor.isNull(_cursorIndexOfPreviewSha) || !_cursor.isNull(_cursorIndexOfPreviewQuery)) {
                            _tmpThumbCosPath = _cursor.getString(_cursorIndexOfPreviewCosPath);
                            _tmpThumbSha = _cursor.getString(_cursorIndexOfPreviewSha);
                            _tmpThumbQuery = _cursor.getString(_cursorIndexOfPreviewQuery);
                            _tmpPreviewUrl = new CosInfo(_tmpThumbCosPath, _tmpThumbSha, _tmpThumbQuery);
                        } else {
                            _tmpPreviewUrl = null;
                        }

                        CosInfo _tmpThumbUrl;
                        if (!_cursor.isNull(_cursorIndexOfThumbCosPath) || !_cursor.isNull(_cursorIndexOfThumbSha) || !_cursor.isNull(_cursorIndexOfThumbQuery)) {
                            _tmpThumbCosPath = _cursor.getString(_cursorIndexOfThumbCosPath);
                            _tmpThumbSha = _cursor.getString(_cursorIndexOfThumbSha);
                            _tmpThumbQuery = _cursor.getString(_cursorIndexOfThumbQuery);
                            _tmpThumbUrl = new CosInfo(_tmpThumbCosPath, _tmpThumbSha, _tmpThumbQuery);
                        } else {
                            _tmpThumbUrl = null;
                        }

                        EasySign _tmpEasySign;
                        // easySign is left null only when both sign and expire_time are NULL.
                        if (_cursor.isNull(_cursorIndexOfSign) && _cursor.isNull(_cursorIndexOfExpireTime)) {
                            _tmpEasySign = null;
                        } else {
                            String _tmpSign = _cursor.getString(_cursorIndexOfSign);
                            long _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
                            _tmpEasySign = new EasySign(_tmpSign, _tmpExpireTime);
                        }

                        // A new object is created on every run, so consecutive emissions are
                        // separate instances even when their fields are identical.
                        CloudImageInfo _tmpResult = new CloudImageInfo();
                        String _tmp = _cursor.getString(_cursorIndexOfMediaType);
                        _tmpResult.mediaType = CloudImageDaoImpl.this.mediaTypeConverter.parseMediaType(_tmp);
                        _tmpResult.path = _cursor.getString(_cursorIndexOfPath);
                        _tmpResult.fileName = _cursor.getString(_cursorIndexOfFileName);
                        _tmpResult.size = _cursor.getLong(_cursorIndexOfSize);
                        _tmpResult.width = _cursor.getInt(_cursorIndexOfWidth);
                        _tmpResult.height = _cursor.getInt(_cursorIndexOfHeight);
                        _tmpResult.takenDate = _cursor.getLong(_cursorIndexOfTakenDate);
                        _tmpResult.modifiedDate = _cursor.getLong(_cursorIndexOfModifiedDate);
                        _tmpResult.latitude = _cursor.getFloat(_cursorIndexOfLatitude);
                        _tmpResult.longitude = _cursor.getFloat(_cursorIndexOfLongitude);
                        _tmpResult.orientation = _cursor.getInt(_cursorIndexOfOrientation);
                        _tmpResult.videoDuration = _cursor.getInt(_cursorIndexOfVideoDuration);
                        _tmpResult.sha = _cursor.getString(_cursorIndexOfSha);
                        _tmpResult.albumID = _cursor.getInt(_cursorIndexOfAlbumID);
                        _tmpResult.teamID = _cursor.getString(_cursorIndexOfTeamID);
                        _tmpResult.uploadDate = _cursor.getLong(_cursorIndexOfUploadDate);
                        _tmpResult.note = _cursor.getString(_cursorIndexOfNote);
                        _tmpResult.originUrl = _tmpOriginUrl;
                        _tmpResult.previewUrl = _tmpPreviewUrl;
                        _tmpResult.thumbUrl = _tmpThumbUrl;
                        _tmpResult.easySign = _tmpEasySign;
                        _result = _tmpResult;
                    } else {
                        _result = null;
                    }

                    _output = _result;
                } finally {
                    // Closes only the cursor; the statement stays bound for the next run.
                    _cursor.close();
                }

                return _output;
            }

            @Override
            public void finalize() {
                // Releases the pooled statement only when the garbage collector finalizes this
                // Callable, after nothing references it any longer.
                _statement.release();
            }
        });
    }
}
