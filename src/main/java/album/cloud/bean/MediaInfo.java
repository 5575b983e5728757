/*
 * Mutable record of a media file's type, path, name, size, dimensions, dates, location,
 * orientation, video duration and sha. Equality and the hash both cover all thirteen fields, and
 * isPathAvailable checks the path against the file system.
 */
package album.cloud.bean;

import com.tencent.teamgallery.servicemanager.protocol.album.bean.MediaType;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public class MediaInfo {
    public int height;

    public float latitude;

    public float longitude;

    public long modifiedDate;

    public int orientation;

    public long size;

    public long takenDate;

    public int videoDuration;

    public int width;

    /**
     * Non-null defaults let equals and hashCode work on a freshly built object before any field is
     * assigned.
     */
    public MediaType mediaType = MediaType.MEDIA_TYPE_UNKNOWN;

    public String path = "";

    public String fileName = "";

    public String sha = "";

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MediaInfo)) {
            return false;
        }
        MediaInfo mediaInfo = (MediaInfo) obj;
        return this.mediaType == mediaInfo.mediaType && Intrinsics.areEqual(this.path, mediaInfo.path) && Intrinsics.areEqual(this.fileName, mediaInfo.fileName) && this.size == mediaInfo.size && this.width == mediaInfo.width && this.height == mediaInfo.height && this.takenDate == mediaInfo.takenDate && this.modifiedDate == mediaInfo.modifiedDate && this.latitude == mediaInfo.latitude && this.longitude == mediaInfo.longitude && this.orientation == mediaInfo.orientation && this.videoDuration == mediaInfo.videoDuration && Intrinsics.areEqual(this.sha, mediaInfo.sha);
    }

    @Override
    public int hashCode() {
        int result = (((this.mediaType.hashCode() * 31 + this.path.hashCode()) * 31 + this.fileName.hashCode()) * 31) + Long.hashCode(this.size);
        // Float.floatToIntBits turns each coordinate into its int bit pattern for mixing; the
        // trailing multiplication by 31 makes room for the sha hash added on the next line.
        int hashCode = ((((((((result * 31 + this.width) * 31 + this.height) * 31 + Long.hashCode(this.takenDate)) * 31
                + Long.hashCode(this.modifiedDate)) * 31 + Float.floatToIntBits(this.latitude)) * 31
                + Float.floatToIntBits(this.longitude)) * 31 + this.orientation) * 31 + this.videoDuration) * 31;
        return hashCode + this.sha.hashCode();
    }

    /**
     * An empty path returns false without looking for the file.
     */
    public final boolean isPathAvailable() {
        // A non-empty path naming a directory also returns true, since File.exists does not check
        // what kind of entry the path names.
        return !(this.path.length() == 0) && new File(this.path).exists();
    }
}
