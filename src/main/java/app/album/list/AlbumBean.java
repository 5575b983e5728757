/*
 * Immutable list row describing one cloud album: its ids, timestamps, name, photo count, storage
 * size, cover and signing data. Equality covers all ten fields, and the hash and text forms visit
 * them in the same order. A field added to one of these methods must be added to the other two, or
 * equal objects could hash differently.
 */
package app.album.list;

import app.team.gallery.base.list.ListItem;
import album.cloud.bean.CosInfo;
import album.cloud.bean.EasySign;

import app.util.AppUtils;
import kotlin.jvm.internal.Intrinsics;

/**
 * data class
 */
public final class AlbumBean implements ListItem {
    public final int albumId;
    public final String teamId;
    public final long createDate;
    public final long modifyDate;
    public final long uploadDate;
    public final String albumName;
    public final int photoNum;
    public final long albumSpace;
    public final CosInfo cover;
    public final EasySign easySign;

    /**
     * Only teamId and albumName are checked for null, and the teamId failure is reported as
     * teamID. Cover and easySign may stay null, and the numeric fields are taken unchecked.
     */
    public AlbumBean(int albumId, String teamId, long createDate, long modifyDate, long uploadDate, String albumName, int photoNum, long albumSpace, CosInfo cover, EasySign easySign) {
        Intrinsics.checkNotNullParameter(teamId, "teamID");
        Intrinsics.checkNotNullParameter(albumName, "albumName");
        this.albumId = albumId;
        this.teamId = teamId;
        this.createDate = createDate;
        this.modifyDate = modifyDate;
        this.uploadDate = uploadDate;
        this.albumName = albumName;
        this.photoNum = photoNum;
        this.albumSpace = albumSpace;
        this.cover = cover;
        this.easySign = easySign;
    }

    /**
     * Placeholder album: zero for every number, empty strings for the two text fields and null for
     * cover and easySign.
     */
    public AlbumBean() {
        this(0, "", 0L, 0L, 0L, "", 0, 0L, null, null);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof AlbumBean) {
                AlbumBean that = (AlbumBean)other;
                // Two albums are equal only when every field matches; the reference fields use
                // null-tolerant comparison, so two null covers count as equal.
                if (this.albumId == that.albumId && Intrinsics.areEqual(this.teamId, that.teamId) && this.createDate == that.createDate && this.modifyDate == that.modifyDate && this.uploadDate == that.uploadDate && Intrinsics.areEqual(this.albumName, that.albumName) && this.photoNum == that.photoNum && this.albumSpace == that.albumSpace && Intrinsics.areEqual(this.cover, that.cover) && Intrinsics.areEqual(this.easySign, that.easySign)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Each step multiplies the running total by 31 and adds the next field's hash.
        // Long.hashCode folds a long's high and low 32 bits together, and null references add 0.
        int result = this.albumId * 31;
        String teamId = this.teamId;
        result = (result + (teamId != null ? teamId.hashCode() : 0)) * 31 + Long.hashCode(this.createDate);
        result = result * 31 + Long.hashCode(this.modifyDate);
        result = result * 31 + Long.hashCode(this.uploadDate);
        String albumName = this.albumName;
        result = (result * 31 + (albumName != null ? albumName.hashCode() : 0)) * 31 + this.photoNum;
        result = result * 31 + Long.hashCode(this.albumSpace);
        CosInfo cover = this.cover;
        result = result * 31 + (cover != null ? cover.hashCode() : 0);
        EasySign easySign = this.easySign;
        return result * 31 + (easySign != null ? easySign.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Labels are written as albumID and teamID, which differ in case from the field names.
        StringBuilder sb = AppUtils.newBuilderOf("AlbumBean(albumID=");
        sb.append(this.albumId);
        sb.append(", ");
        sb.append("teamID=");
        sb.append(this.teamId);
        sb.append(", ");
        sb.append("createDate=");
        sb.append(this.createDate);
        sb.append(", ");
        sb.append("modifyDate=");
        sb.append(this.modifyDate);
        sb.append(", ");
        sb.append("uploadDate=");
        sb.append(this.uploadDate);
        sb.append(", ");
        sb.append("albumName=");
        sb.append(this.albumName);
        sb.append(", ");
        sb.append("photoNum=");
        sb.append(this.photoNum);
        sb.append(", ");
        sb.append("albumSpace=");
        sb.append(this.albumSpace);
        sb.append(", ");
        sb.append("cover=");
        sb.append(this.cover);
        sb.append(", ");
        sb.append("easySign=");
        sb.append(this.easySign);
        sb.append(")");
        return sb.toString();
    }
}
