/*
 * Stores photo and video upload records in the Room table upload_info and reads them back. The
 * constructor builds insert, delete and update statement adapters that flatten an UploadPhotoInfo,
 * its optional album pair and its optional media info into 24 positional columns. getAll and
 * observeAll run the same ordered select and rebuild each object column by column, reversing the
 * adapters' mapping. One converters instance serves both writes and reads, so state and priority
 * go through the same string form in both directions. Each write method wraps its adapter call in
 * a transaction, and writes and getAll must not run inside a suspending transaction.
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
import com.tencent.teamgallery.servicemanager.protocol.album.bean.MediaType;

import album.cloud.bean.MediaInfo;
import kotlinx.coroutines.flow.Flow;
import transmit.photo.UploadPhotoInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements TransmitInfoDao for UploadPhotoInfo rows; every query, adapter and transaction here
 * runs against the single RoomDatabase passed to the constructor.
 */
public final class UploadInfoDaoImpl implements TransmitInfoDao {
    /**
     * Runs the queries and opens the transactions, and is handed to each adapter so their
     * statements are compiled against the same database.
     */
    public final RoomDatabase db;
    /**
     * Uses INSERT OR REPLACE, so inserting a record that collides with an existing row on a unique
     * or primary key replaces that row instead of failing.
     */
    public final EntityInsertionAdapter<UploadPhotoInfo> insertAdapter;
    /**
     * Matches rows by upload_id alone; every other field of the passed object is ignored when
     * deleting.
     */
    public final EntityDeletionOrUpdateAdapter<UploadPhotoInfo> deleteAdapter;
    /**
     * Rewrites all 24 columns of the row whose upload_id matches, including upload_id itself,
     * which receives the same value it is matched on.
     */
    public final EntityDeletionOrUpdateAdapter<UploadPhotoInfo> updateAdapter;
    /**
     * Turns state and priority into strings on write and back on read; changing its string forms
     * would leave rows already stored unreadable or mis-read.
     */
    public final TransmitConverters converters = new TransmitConverters();

    /**
     * Builds the three statement adapters once. Each one pairs the SQL text returned by createQuery() with a
     * bind() that fills that statement's placeholders.
     */
    public UploadInfoDaoImpl(RoomDatabase database) {
        this.db = database;
        this.insertAdapter = new EntityInsertionAdapter<UploadPhotoInfo>(database) {
            @Override
            public String createQuery() {
                // The column list fixes the placeholder order, so bind() below must put the nth
                // column's value at index n; adding or reordering a column means changing this
                // text and both bind() methods together.
                return "INSERT OR REPLACE INTO `upload_info` (`uploaded_size`,`uploaded_time`,`upload_add_time`,`upload_state`,`error`,`priority`,`silence`,`create_time`,`upload_id`,`album_id`,`team_id`,`media_type`,`path`,`file_name`,`size`,`width`,`height`,`take_date`,`modified_date`,`latitude`,`longitude`,`orientation`,`video_duration`,`sha`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, UploadPhotoInfo uploadPhotoInfo) {
                // Columns are filled by position, not by name: uploaded_size gets startTime,
                // uploaded_time gets endTime and upload_add_time gets uploadedSize, and getAll
                // reads each column back into the same field.
                supportSQLiteStatement.bindLong(1, uploadPhotoInfo.startTime);
                supportSQLiteStatement.bindLong(2, uploadPhotoInfo.endTime);
                supportSQLiteStatement.bindLong(3, uploadPhotoInfo.uploadedSize);
                // A null converter result is bound as SQL NULL rather than as a string.
                String fromTransmitState = converters.fromTransmitState(uploadPhotoInfo.state);
                if (fromTransmitState == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, fromTransmitState);
                }
                // retryCount goes into the column named error.
                supportSQLiteStatement.bindLong(5, (long) uploadPhotoInfo.retryCount);
                String fromTransmitPriority = converters.fromTransmitPriority(uploadPhotoInfo.priority);
                if (fromTransmitPriority == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, fromTransmitPriority);
                }
                // completed is stored as 1 or 0 in the column named silence; the readers treat any
                // nonzero value as true.
                supportSQLiteStatement.bindLong(7, uploadPhotoInfo.completed ? 1 : 0);
                supportSQLiteStatement.bindLong(8, uploadPhotoInfo.createTime);
                if (uploadPhotoInfo.uploadId == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, uploadPhotoInfo.uploadId);
                }
                // The album pair splits into album_id and team_id; when albumUin is null both are
                // bound NULL, which is exactly the case the readers turn back into a null
                // albumUin. A present albumUin with a null teamId still writes album_id, so it
                // reads back as present.
                if (uploadPhotoInfo.albumUin != null) {
                    supportSQLiteStatement.bindLong(10, (long) uploadPhotoInfo.albumUin.albumId);
                    if (uploadPhotoInfo.albumUin.teamId == null) {
                        supportSQLiteStatement.bindNull(11);
                    } else {
                        supportSQLiteStatement.bindString(11, uploadPhotoInfo.albumUin.teamId);
                    }
                } else {
                    supportSQLiteStatement.bindNull(10);
                    supportSQLiteStatement.bindNull(11);
                }
                // Media info fills columns 12 through 24; when photoInfo is null all thirteen are
                // bound NULL, which the readers' all-null test turns back into a null photoInfo.
                MediaInfo mediaInfo = uploadPhotoInfo.photoInfo;
                if (mediaInfo != null) {
                    // The media type is stored by its enum constant name and read back with
                    // MediaType.valueOf, so renaming a constant breaks rows already stored under
                    // the old name, because valueOf throws IllegalArgumentException on an unknown
                    // name.
                    String fromMediaType = mediaInfo.mediaType.name();
                    if (fromMediaType == null) {
                        supportSQLiteStatement.bindNull(12);
                    } else {
                        supportSQLiteStatement.bindString(12, fromMediaType);
                    }
                    if (mediaInfo.path == null) {
                        supportSQLiteStatement.bindNull(13);
                    } else {
                        supportSQLiteStatement.bindString(13, mediaInfo.path);
                    }
                    if (mediaInfo.fileName == null) {
                        supportSQLiteStatement.bindNull(14);
                    } else {
                        supportSQLiteStatement.bindString(14, mediaInfo.fileName);
                    }
                    // Primitive fields are always bound as values, so a media info whose numbers
                    // are all zero still writes non-null columns and reads back as present.
                    supportSQLiteStatement.bindLong(15, mediaInfo.size);
                    supportSQLiteStatement.bindLong(16, (long) mediaInfo.width);
                    supportSQLiteStatement.bindLong(17, (long) mediaInfo.height);
                    supportSQLiteStatement.bindLong(18, mediaInfo.takenDate);
                    supportSQLiteStatement.bindLong(19, mediaInfo.modifiedDate);
                    // Latitude and longitude are bound as doubles here and read back with getFloat
                    // in the readers.
                    supportSQLiteStatement.bindDouble(20, (double) mediaInfo.latitude);
                    supportSQLiteStatement.bindDouble(21, (double) mediaInfo.longitude);
                    supportSQLiteStatement.bindLong(22, (long) mediaInfo.orientation);
                    supportSQLiteStatement.bindLong(23, (long) mediaInfo.videoDuration);
                    if (mediaInfo.sha == null) {
                        supportSQLiteStatement.bindNull(24);
                    } else {
                        supportSQLiteStatement.bindString(24, mediaInfo.sha);
                    }
                } else {
                    supportSQLiteStatement.bindNull(12);
                    supportSQLiteStatement.bindNull(13);
                    supportSQLiteStatement.bindNull(14);
                    supportSQLiteStatement.bindNull(15);
                    supportSQLiteStatement.bindNull(16);
                    supportSQLiteStatement.bindNull(17);
                    supportSQLiteStatement.bindNull(18);
                    supportSQLiteStatement.bindNull(19);
                    supportSQLiteStatement.bindNull(20);
                    supportSQLiteStatement.bindNull(21);
                    supportSQLiteStatement.bindNull(22);
                    supportSQLiteStatement.bindNull(23);
                    supportSQLiteStatement.bindNull(24);
                }
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<UploadPhotoInfo>(database) {
            @Override
            public String createQuery() {
                // One placeholder, filled with the entity's uploadId.
                return "DELETE FROM `upload_info` WHERE `upload_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, UploadPhotoInfo uploadPhotoInfo) {
                // A null uploadId binds NULL, and since `upload_id = NULL` is never true in SQL,
                // such an entity deletes no row.
                if (uploadPhotoInfo.uploadId == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, uploadPhotoInfo.uploadId);
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<UploadPhotoInfo>(database) {
            @Override
            public String createQuery() {
                // There are 25 placeholders: the first 24 set the same columns in the same order
                // as the insert, and the 25th selects the row. OR ABORT makes a constraint
                // violation fail the statement with an exception instead of replacing rows.
                return "UPDATE OR ABORT `upload_info` SET `uploaded_size` = ?,`uploaded_time` = ?,`upload_add_time` = ?,`upload_state` = ?,`error` = ?,`priority` = ?,`silence` = ?,`create_time` = ?,`upload_id` = ?,`album_id` = ?,`team_id` = ?,`media_type` = ?,`path` = ?,`file_name` = ?,`size` = ?,`width` = ?,`height` = ?,`take_date` = ?,`modified_date` = ?,`latitude` = ?,`longitude` = ?,`orientation` = ?,`video_duration` = ?,`sha` = ? WHERE `upload_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, UploadPhotoInfo uploadPhotoInfo) {
                // Indices 1 to 24 repeat the insert adapter's binding exactly; any change to one
                // bind() must be mirrored in the other, or updates would write fields into the
                // wrong columns.
                supportSQLiteStatement.bindLong(1, uploadPhotoInfo.startTime);
                supportSQLiteStatement.bindLong(2, uploadPhotoInfo.endTime);
                supportSQLiteStatement.bindLong(3, uploadPhotoInfo.uploadedSize);
                String fromTransmitState = converters.fromTransmitState(uploadPhotoInfo.state);
                if (fromTransmitState == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, fromTransmitState);
                }
                supportSQLiteStatement.bindLong(5, (long) uploadPhotoInfo.retryCount);
                String fromTransmitPriority = converters.fromTransmitPriority(uploadPhotoInfo.priority);
                if (fromTransmitPriority == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, fromTransmitPriority);
                }
                supportSQLiteStatement.bindLong(7, uploadPhotoInfo.completed ? 1 : 0);
                supportSQLiteStatement.bindLong(8, uploadPhotoInfo.createTime);
                if (uploadPhotoInfo.uploadId == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, uploadPhotoInfo.uploadId);
                }
                if (uploadPhotoInfo.albumUin != null) {
                    supportSQLiteStatement.bindLong(10, (long) uploadPhotoInfo.albumUin.albumId);
                    if (uploadPhotoInfo.albumUin.teamId == null) {
                        supportSQLiteStatement.bindNull(11);
                    } else {
                        supportSQLiteStatement.bindString(11, uploadPhotoInfo.albumUin.teamId);
                    }
                } else {
                    supportSQLiteStatement.bindNull(10);
                    supportSQLiteStatement.bindNull(11);
                }
                MediaInfo mediaInfo = uploadPhotoInfo.photoInfo;
                if (mediaInfo != null) {
                    String fromMediaType = mediaInfo.mediaType.name();
                    if (fromMediaType == null) {
                        supportSQLiteStatement.bindNull(12);
                    } else {
                        supportSQLiteStatement.bindString(12, fromMediaType);
                    }
                    if (mediaInfo.path == null) {
                        supportSQLiteStatement.bindNull(13);
                    } else {
                        supportSQLiteStatement.bindString(13, mediaInfo.path);
                    }
                    if (mediaInfo.fileName == null) {
                        supportSQLiteStatement.bindNull(14);
                    } else {
                        supportSQLiteStatement.bindString(14, mediaInfo.fileName);
                    }
                    supportSQLiteStatement.bindLong(15, mediaInfo.size);
                    supportSQLiteStatement.bindLong(16, (long) mediaInfo.width);
                    supportSQLiteStatement.bindLong(17, (long) mediaInfo.height);
                    supportSQLiteStatement.bindLong(18, mediaInfo.takenDate);
                    supportSQLiteStatement.bindLong(19, mediaInfo.modifiedDate);
                    supportSQLiteStatement.bindDouble(20, (double) mediaInfo.latitude);
                    supportSQLiteStatement.bindDouble(21, (double) mediaInfo.longitude);
                    supportSQLiteStatement.bindLong(22, (long) mediaInfo.orientation);
                    supportSQLiteStatement.bindLong(23, (long) mediaInfo.videoDuration);
                    if (mediaInfo.sha == null) {
                        supportSQLiteStatement.bindNull(24);
                    } else {
                        supportSQLiteStatement.bindString(24, mediaInfo.sha);
                    }
                } else {
                    supportSQLiteStatement.bindNull(12);
                    supportSQLiteStatement.bindNull(13);
                    supportSQLiteStatement.bindNull(14);
                    supportSQLiteStatement.bindNull(15);
                    supportSQLiteStatement.bindNull(16);
                    supportSQLiteStatement.bindNull(17);
                    supportSQLiteStatement.bindNull(18);
                    supportSQLiteStatement.bindNull(19);
                    supportSQLiteStatement.bindNull(20);
                    supportSQLiteStatement.bindNull(21);
                    supportSQLiteStatement.bindNull(22);
                    supportSQLiteStatement.bindNull(23);
                    supportSQLiteStatement.bindNull(24);
                }
                // The WHERE placeholder takes uploadId again, so the row is found by the same id
                // it is being set to; a null uploadId matches no row and the update does nothing.
                if (uploadPhotoInfo.uploadId == null) {
                    supportSQLiteStatement.bindNull(25);
                } else {
                    supportSQLiteStatement.bindString(25, uploadPhotoInfo.uploadId);
                }
            }
        };
    }

    @Override
    public List<UploadPhotoInfo> getAll() {
        // Orders the newest create_time first and breaks ties by upload_add_time descending, for
        // example create_time 9 comes before 5, and two rows with create_time 9 put the larger
        // upload_add_time, which holds the uploadedSize field, first.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from upload_info order by create_time desc, upload_add_time desc", 0);
        // Throws if called from inside a suspending transaction, since this query runs
        // synchronously on the calling thread.
        this.db.assertNotSuspendingTransaction();
        // The false argument returns the cursor without copying it, and null means the query can't
        // be cancelled.
        Cursor cursor = DBUtil.query(this.db, query, false, null);
        try {
            // Each column index is resolved by name once before the loop; getColumnIndexOrThrow
            // throws when a column is missing, so a schema change surfaces here rather than as
            // misread data.
            int uploadedSizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uploaded_size");
            int uploadedTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uploaded_time");
            int uploadAddTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "upload_add_time");
            int uploadStateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "upload_state");
            int errorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "error");
            int priorityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "priority");
            int silenceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "silence");
            int createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "create_time");
            int uploadIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "upload_id");
            int albumIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "album_id");
            int teamIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "team_id");
            int mediaTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "media_type");
            int pathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "path");
            int fileNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_name");
            int sizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "size");
            int widthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "width");
            int heightIndex = CursorUtil.getColumnIndexOrThrow(cursor, "height");
            int takeDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "take_date");
            int modifiedDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modified_date");
            int latitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
            int longitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
            int orientationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "orientation");
            int videoDurationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "video_duration");
            int shaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sha");
            // Capacity is preset from the row count, so building the list doesn't reallocate.
            ArrayList<UploadPhotoInfo> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                long createTime = cursor.getLong(createTimeIndex);
                String uploadId = cursor.getString(uploadIdIndex);
                AlbumUin albumUin;
                // albumUin is null only when both album columns are null; if either holds a value
                // the pair is rebuilt from both columns.
                if (cursor.isNull(albumIdIndex) && cursor.isNull(teamIdIndex)) {
                    albumUin = null;
                } else {
                    albumUin = new AlbumUin(cursor.getInt(albumIdIndex), cursor.getString(teamIdIndex));
                }
                MediaInfo mediaInfo;
                // The embedded media info is absent only when all of its columns are null
                if (cursor.isNull(mediaTypeIndex) && cursor.isNull(pathIndex) && cursor.isNull(fileNameIndex) && cursor.isNull(sizeIndex)
                        && cursor.isNull(widthIndex) && cursor.isNull(heightIndex) && cursor.isNull(takeDateIndex) && cursor.isNull(modifiedDateIndex)
                        && cursor.isNull(latitudeIndex) && cursor.isNull(longitudeIndex) && cursor.isNull(orientationIndex)
                        && cursor.isNull(videoDurationIndex) && cursor.isNull(shaIndex)) {
                    mediaInfo = null;
                } else {
                    mediaInfo = new MediaInfo();
                    // valueOf throws when the stored name matches no MediaType constant.
                    mediaInfo.mediaType = MediaType.valueOf(cursor.getString(mediaTypeIndex));
                    mediaInfo.path = cursor.getString(pathIndex);
                    mediaInfo.fileName = cursor.getString(fileNameIndex);
                    mediaInfo.size = cursor.getLong(sizeIndex);
                    mediaInfo.width = cursor.getInt(widthIndex);
                    mediaInfo.height = cursor.getInt(heightIndex);
                    mediaInfo.takenDate = cursor.getLong(takeDateIndex);
                    mediaInfo.modifiedDate = cursor.getLong(modifiedDateIndex);
                    mediaInfo.latitude = cursor.getFloat(latitudeIndex);
                    mediaInfo.longitude = cursor.getFloat(longitudeIndex);
                    mediaInfo.orientation = cursor.getInt(orientationIndex);
                    mediaInfo.videoDuration = cursor.getInt(videoDurationIndex);
                    mediaInfo.sha = cursor.getString(shaIndex);
                }
                // The constructor takes the four identifying values; the remaining fields are set
                // afterwards from their columns.
                UploadPhotoInfo uploadPhotoInfo = new UploadPhotoInfo(albumUin, mediaInfo, createTime, uploadId);
                // These three reads mirror the insert's positional mapping, putting each column
                // back into the field it was written from.
                uploadPhotoInfo.startTime = cursor.getLong(uploadedSizeIndex);
                uploadPhotoInfo.endTime = cursor.getLong(uploadedTimeIndex);
                uploadPhotoInfo.uploadedSize = cursor.getLong(uploadAddTimeIndex);
                // State is assigned through setState while the other fields are assigned directly.
                uploadPhotoInfo.setState(this.converters.toTransmitState(cursor.getString(uploadStateIndex)));
                uploadPhotoInfo.retryCount = cursor.getInt(errorIndex);
                uploadPhotoInfo.priority = this.converters.toTransmitPriority(cursor.getString(priorityIndex));
                // Any nonzero value in silence becomes true, matching the 1 or 0 the adapters
                // write.
                uploadPhotoInfo.completed = cursor.getInt(silenceIndex) != 0;
                arrayList.add(uploadPhotoInfo);
            }
            return arrayList;
        } finally {
            // Closing the cursor and releasing the query in finally frees both even when a column
            // lookup or valueOf throws; release hands the query back to Room's pool, so it must
            // not be used afterwards.
            cursor.close();
            query.release();
        }
    }

    @Override
    public Flow<List<UploadPhotoInfo>> observeAll() {
        // Acquired once and reused by every rerun of the callable, so it isn't released in this
        // method.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from upload_info order by create_time desc, upload_add_time desc", 0);
        // createFlow reruns call() each time the upload_info table is invalidated and emits the
        // new list; false means the query isn't run inside a transaction.
        return CoroutinesRoom.createFlow(this.db, false, new String[]{"upload_info"}, new Callable<List<UploadPhotoInfo>>() {
            // The query is released when the callable itself is collected
            @Override
            public void finalize() {
                query.release();
            }

            @Override
            public List<UploadPhotoInfo> call() {
                // The row mapping below duplicates getAll line for line; a change to either copy
                // must be made in the other.
                Cursor cursor = DBUtil.query(UploadInfoDaoImpl.this.db, query, false, null);
                try {
                    int uploadedSizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uploaded_size");
                    int uploadedTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uploaded_time");
                    int uploadAddTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "upload_add_time");
                    int uploadStateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "upload_state");
                    int errorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "error");
                    int priorityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "priority");
                    int silenceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "silence");
                    int createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "create_time");
                    int uploadIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "upload_id");
                    int albumIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "album_id");
                    int teamIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "team_id");
                    int mediaTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "media_type");
                    int pathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "path");
                    int fileNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_name");
                    int sizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "size");
                    int widthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "width");
                    int heightIndex = CursorUtil.getColumnIndexOrThrow(cursor, "height");
                    int takeDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "take_date");
                    int modifiedDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modified_date");
                    int latitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
                    int longitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
                    int orientationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "orientation");
                    int videoDurationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "video_duration");
                    int shaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sha");
                    ArrayList<UploadPhotoInfo> arrayList = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long createTime = cursor.getLong(createTimeIndex);
                        String uploadId = cursor.getString(uploadIdIndex);
                        AlbumUin albumUin;
                        if (cursor.isNull(albumIdIndex) && cursor.isNull(teamIdIndex)) {
                            albumUin = null;
                        } else {
                            albumUin = new AlbumUin(cursor.getInt(albumIdIndex), cursor.getString(teamIdIndex));
                        }
                        MediaInfo mediaInfo;
                        // The embedded media info is absent only when all of its columns are null
                        if (cursor.isNull(mediaTypeIndex) && cursor.isNull(pathIndex) && cursor.isNull(fileNameIndex) && cursor.isNull(sizeIndex)
                                && cursor.isNull(widthIndex) && cursor.isNull(heightIndex) && cursor.isNull(takeDateIndex) && cursor.isNull(modifiedDateIndex)
                                && cursor.isNull(latitudeIndex) && cursor.isNull(longitudeIndex) && cursor.isNull(orientationIndex)
                                && cursor.isNull(videoDurationIndex) && cursor.isNull(shaIndex)) {
                            mediaInfo = null;
                        } else {
                            mediaInfo = new MediaInfo();
                            mediaInfo.mediaType = MediaType.valueOf(cursor.getString(mediaTypeIndex));
                            mediaInfo.path = cursor.getString(pathIndex);
                            mediaInfo.fileName = cursor.getString(fileNameIndex);
                            mediaInfo.size = cursor.getLong(sizeIndex);
                            mediaInfo.width = cursor.getInt(widthIndex);
                            mediaInfo.height = cursor.getInt(heightIndex);
                            mediaInfo.takenDate = cursor.getLong(takeDateIndex);
                            mediaInfo.modifiedDate = cursor.getLong(modifiedDateIndex);
                            mediaInfo.latitude = cursor.getFloat(latitudeIndex);
                            mediaInfo.longitude = cursor.getFloat(longitudeIndex);
                            mediaInfo.orientation = cursor.getInt(orientationIndex);
                            mediaInfo.videoDuration = cursor.getInt(videoDurationIndex);
                            mediaInfo.sha = cursor.getString(shaIndex);
                        }
                        UploadPhotoInfo uploadPhotoInfo = new UploadPhotoInfo(albumUin, mediaInfo, createTime, uploadId);
                        uploadPhotoInfo.startTime = cursor.getLong(uploadedSizeIndex);
                        uploadPhotoInfo.endTime = cursor.getLong(uploadedTimeIndex);
                        uploadPhotoInfo.uploadedSize = cursor.getLong(uploadAddTimeIndex);
                        uploadPhotoInfo.setState(UploadInfoDaoImpl.this.converters.toTransmitState(cursor.getString(uploadStateIndex)));
                        uploadPhotoInfo.retryCount = cursor.getInt(errorIndex);
                        uploadPhotoInfo.priority = UploadInfoDaoImpl.this.converters.toTransmitPriority(cursor.getString(priorityIndex));
                        uploadPhotoInfo.completed = cursor.getInt(silenceIndex) != 0;
                        arrayList.add(uploadPhotoInfo);
                    }
                    return arrayList;
                } finally {
                    // Only the cursor is closed here; the query stays acquired so the next
                    // emission can run it again.
                    cursor.close();
                }
            }
        });
    }

    /**
     * Every entity in the array goes through the same beginTransaction() and endTransaction() bracket. setTransactionSuccessful() is reached
     * only if none of them threw.
     */
    @Override
    public void update(UploadPhotoInfo... uploadPhotoInfoArr) {
        // Throws if called from inside a suspending transaction, before any transaction is opened.
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // handleMultiple runs the update statement once per element, each matching its row by
            // upload_id; an empty array runs nothing and commits an empty transaction.
            this.updateAdapter.handleMultiple(uploadPhotoInfoArr);
            this.db.setTransactionSuccessful();
        } finally {
            // This runs even when the adapter throws, so the bracket opened by beginTransaction() is always
            // closed.
            this.db.endTransaction();
        }
    }

    @Override
    public void insert(UploadPhotoInfo... uploadPhotoInfoArr) {
        // Throws if called from inside a suspending transaction, before any transaction is opened.
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // Each element is written with INSERT OR REPLACE inside one transaction, so if any
            // element throws, setTransactionSuccessful is skipped and the rows written before it
            // are rolled back too.
            this.insertAdapter.insert(uploadPhotoInfoArr);
            this.db.setTransactionSuccessful();
        } finally {
            // Closes the transaction even when the insert throws.
            this.db.endTransaction();
        }
    }

    @Override
    public void delete(UploadPhotoInfo... uploadPhotoInfoArr) {
        // Throws if called from inside a suspending transaction, before any transaction is opened.
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // Runs one delete per element by upload_id inside the transaction; elements whose id
            // matches no row change nothing and raise no error.
            this.deleteAdapter.handleMultiple(uploadPhotoInfoArr);
            this.db.setTransactionSuccessful();
        } finally {
            // Closes the transaction even when a delete throws.
            this.db.endTransaction();
        }
    }
}
