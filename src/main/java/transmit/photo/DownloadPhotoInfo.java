/*
 * Tracks one photo download: its identity (union ID, album, creation time) is fixed at
 * construction, while progress, path, retry and state fields are mutable and updated as the
 * transfer runs. Equality and hashing use only the three final identity fields, so changing
 * progress or state never alters an instance's hash, and it stays findable in hash-based
 * collections.
 */
package transmit.photo;

import com.tencent.teamgallery.servicemanager.protocol.album.bean.AlbumUin;
import com.tencent.teamgallery.servicemanager.protocol.transmit.bean.TransmitPriority;
import com.tencent.teamgallery.servicemanager.protocol.transmit.bean.TransmitState;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadPhotoInfo {
    public final String unionId;
    public final AlbumUin albumUin;
    public String photoId;
    public String fileName;
    public String checksum;
    public String dirPath;
    public String thumbPath;
    public boolean finished;
    public long startTime;
    public long finishTime;
    public int retryCount;
    public TransmitState state;
    public TransmitPriority priority;
    public final long createTime;
    public long downloadedSize;
    public long totalSize;

    /**
     * These three setters reject null; the other mutable fields are public and can be assigned
     * directly without that check.
     */
    public final void setChecksum(String checksum) {
        Intrinsics.checkNotNullParameter(checksum, "<set-?>");
        this.checksum = checksum;
    }

    public final void setDirPath(String dirPath) {
        Intrinsics.checkNotNullParameter(dirPath, "<set-?>");
        this.dirPath = dirPath;
    }

    public final void setPriority(TransmitPriority priority) {
        Intrinsics.checkNotNullParameter(priority, "<set-?>");
        this.priority = priority;
    }

    /**
     * Joins dirPath and fileName with the platform separator: "/sdcard/x" and "a.jpg" give
     * "/sdcard/x/a.jpg" on a '/' system, while the empty defaults give just the separator.
     */
    public final String getFullPath() {
        StringBuilder sb = new StringBuilder();
        sb.append(this.dirPath);
        sb.append(File.separator);
        sb.append(this.fileName);
        return sb.toString();
    }

    public DownloadPhotoInfo(String unionID, AlbumUin albumUin, long createTime) {
        Intrinsics.checkNotNullParameter(unionID, "unionID");
        Intrinsics.checkNotNullParameter(albumUin, "albumUin");
        this.unionId = unionID;
        this.albumUin = albumUin;
        this.createTime = createTime;
        // Text fields start empty rather than null, state starts as NOT_TRANS and priority as
        // MIDDLE; counters, sizes and times default to zero and finished to false.
        this.photoId = "";
        this.fileName = "";
        this.checksum = "";
        this.dirPath = "";
        this.thumbPath = "";
        this.state = TransmitState.NOT_TRANS;
        this.priority = TransmitPriority.MIDDLE;
    }

    @Override
    public boolean equals(Object o1) {
        if (this != o1) {
            if (o1 instanceof DownloadPhotoInfo) {
                DownloadPhotoInfo other = (DownloadPhotoInfo) o1;
                if (Intrinsics.areEqual(this.unionId, other.unionId) && Intrinsics.areEqual(this.albumUin, other.albumUin) && this.createTime == other.createTime)
                    return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String unionId = this.unionId;
        int result = unionId != null ? unionId.hashCode() : 0;
        AlbumUin albumUin = this.albumUin;
        // Folds unionId, albumUin and createTime with multiplier 31; Long.hashCode(5) is 5, so
        // only times above 2^32 mix in their high bits.
        return (result * 31 + (albumUin != null ? albumUin.hashCode() : 0)) * 31 + Long.hashCode(this.createTime);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("DownloadPhotoInfo(unionID=").append(this.unionId).append(", albumUin=").append(this.albumUin).append(", createTime=").append(this.createTime).append(")");
        return sb.toString();
    }
}
