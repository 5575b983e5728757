/*
 * Tracks one photo upload: the album, source MediaInfo, creation time and upload ID are fixed at
 * construction, while the state, progress, timing and retry fields change as the upload proceeds.
 * Equality and hashing use all four fixed fields, so mutable progress never changes identity.
 */
package transmit.photo;

import com.tencent.teamgallery.servicemanager.protocol.album.bean.AlbumUin;
import com.tencent.teamgallery.servicemanager.protocol.transmit.bean.TransmitPriority;
import com.tencent.teamgallery.servicemanager.protocol.transmit.bean.TransmitState;

import album.cloud.bean.MediaInfo;
import kotlin.jvm.internal.Intrinsics;

public final class UploadPhotoInfo {
    public final AlbumUin albumUin;
    public final MediaInfo photoInfo;
    public final String uploadId;
    public TransmitState state;
    public boolean completed;
    public long startTime;
    public long endTime;
    public int retryCount;
    public TransmitPriority priority;
    public final long createTime;
    public long uploadedSize;

    /**
     * Only state has a null-checked setter; priority and the numeric fields are assigned directly.
     */
    public final void setState(TransmitState state) {
        Intrinsics.checkNotNullParameter(state, "<set-?>");
        this.state = state;
    }

    public UploadPhotoInfo(AlbumUin albumUin, MediaInfo photoInfo, long createTime, String uploadID) {
        Intrinsics.checkNotNullParameter(albumUin, "albumUin");
        Intrinsics.checkNotNullParameter(photoInfo, "photoInfo");
        Intrinsics.checkNotNullParameter(uploadID, "uploadID");
        this.albumUin = albumUin;
        this.photoInfo = photoInfo;
        this.createTime = createTime;
        this.uploadId = uploadID;
        // New uploads start as NOT_TRANS with MIDDLE priority; completed is false, and the
        // counters, times and uploadedSize are zero.
        this.state = TransmitState.NOT_TRANS;
        this.priority = TransmitPriority.MIDDLE;
    }

    @Override
    public boolean equals(Object o1) {
        if (this != o1) {
            if (o1 instanceof UploadPhotoInfo) {
                UploadPhotoInfo other = (UploadPhotoInfo) o1;
                // All four identity fields must match, so two uploads of the same media into the
                // same album with different IDs or creation times stay distinct.
                if (Intrinsics.areEqual(this.albumUin, other.albumUin) && Intrinsics.areEqual(this.photoInfo, other.photoInfo) && this.createTime == other.createTime && Intrinsics.areEqual(this.uploadId, other.uploadId))
                    return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        AlbumUin albumUin = this.albumUin;
        int result = (albumUin != null ? albumUin.hashCode() : 0) * 31;
        MediaInfo photoInfo = this.photoInfo;
        // Folds albumUin, photoInfo, createTime and uploadId in that order, each step multiplying
        // the running value by 31 before adding the next hash.
        int withTime = (result + (photoInfo != null ? photoInfo.hashCode() : 0)) * 31 + Long.hashCode(this.createTime);
        String uploadId = this.uploadId;
        return withTime * 31 + (uploadId != null ? uploadId.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("UploadPhotoInfo(albumUin=").append(this.albumUin).append(", photoInfo=").append(this.photoInfo).append(", createTime=").append(this.createTime).append(", uploadID=").append(this.uploadId).append(")");
        return sb.toString();
    }
}
