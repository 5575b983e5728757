/*
 * Models one cloud-stored media item: its album, team, upload time, three COS locations (original,
 * preview, thumbnail), signing data and note, layered on the MediaInfo fields. Equality and
 * hashing combine the superclass result with every field declared here, so two items match only
 * when the inherited part matches too. The derived getters are recomputed on every read from the
 * current field values.
 */
package com.tencent.teamgallery.servicemanager.protocol.album.bean

import androidx.annotation.Keep
import team.gallery.bridge.cloud.SignedUrl
import album.cloud.bean.CosInfo
import album.cloud.bean.EasySign
import album.cloud.bean.MediaInfo

@Keep
class CloudImageInfo : MediaInfo(), Cloneable {
    @JvmField
    var albumID = 0
    @JvmField
    var teamID = ""
    @JvmField
    var uploadDate: Long = 0
    @JvmField
    var originUrl: CosInfo? = null
    @JvmField
    var previewUrl: CosInfo? = null
    @JvmField
    var thumbUrl: CosInfo? = null
    @JvmField
    var easySign: EasySign? = null
    @JvmField
    var note: String? = null

    val albumUin: AlbumUin
        get() = AlbumUin(albumID, teamID)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CloudImageInfo) return false
        // The inherited comparison runs before the local fields, so items that differ only in
        // MediaInfo data are unequal.
        if (!super.equals(other)) return false

        if (albumID != other.albumID) return false

        if (teamID != other.teamID) return false

        if (uploadDate != other.uploadDate) return false

        if (originUrl != other.originUrl) return false

        if (previewUrl != other.previewUrl) return false

        if (thumbUrl != other.thumbUrl) return false

        if (easySign != other.easySign) return false

        if (note != other.note) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + albumID
        result = 31 * result + teamID.hashCode()
        // Null COS, sign and note fields contribute 0, which keeps the hash consistent with equals
        // treating two nulls as equal.
        result = 31 * result + uploadDate.hashCode()
        result = 31 * result + (originUrl?.hashCode() ?: 0)
        result = 31 * result + (previewUrl?.hashCode() ?: 0)
        result = 31 * result + (thumbUrl?.hashCode() ?: 0)
        result = 31 * result + (easySign?.hashCode() ?: 0)
        result = 31 * result + (note?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return StringBuilder("CloudImageInfo(albumID=").append(albumID)
            .append(", teamID='").append(teamID)
            .append("', uploadDate=").append(uploadDate)
            .append(", originUrl=").append(originUrl)
            .append(", previewUrl=").append(previewUrl)
            .append(", thumbUrl=").append(thumbUrl)
            .append(", easySign=").append(easySign)
            .append(", note=").append(note)
            .append(')').toString()
    }

    /**
     * Narrows the return type so callers get a CloudImageInfo without casting.
     */
    public override fun clone(): CloudImageInfo {
        return super.clone() as CloudImageInfo
    }

    val thumbCacheUrl: String
        get() = SignedUrl(thumbUrl, easySign).toStringUrl()

    /**
     * Joins the four parts with underscores; for example, albumID 3, teamID "t", sha "abc" and
     * uploadDate 100 give "3_t_abc_100".
     */
    val unionID: String
        get() = "${albumID}_${teamID}_${sha}_$uploadDate"

    /**
     * Array order is original, preview, thumbnail, so callers index by position.
     */
    val cosKey: Array<String?>
        get() {
            // A missing COS location falls back to sha plus a suffix; sha "abc" with no locations
            // yields "abc", "abcpreview" and "abcthumb".
            val originKey = originUrl?.cacheKey ?: sha
            val previewKey = previewUrl?.cacheKey ?: "${sha}preview"
            val thumbKey = thumbUrl?.cacheKey ?: "${sha}thumb"
            return arrayOf(originKey, previewKey, thumbKey)
        }
}
