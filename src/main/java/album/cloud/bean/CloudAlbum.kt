/*
 * A mutable data class holding one cloud-drive album's fields. It can be shallow-cloned, turned
 * into an AlbumUin from its albumId and teamId, and printed with easySign included.
 */
package album.cloud.bean

import com.tencent.teamgallery.servicemanager.protocol.album.bean.AlbumUin

/**
 * 网盘相册信息
 */
data class CloudAlbum(
    @JvmField var albumId: Int = 0,
    @JvmField var teamId: String = "",
    @JvmField var createDate: Long = 0,
    @JvmField var modifyDate: Long = 0,
    @JvmField var albumName: String = "",
    @JvmField var photoNum: Int = 0,
    @JvmField var albumSpace: Long = 0,
    @JvmField var cover: CosInfo? = null
): Cloneable {
    // 不参与equals和hashCode
    @JvmField var easySign: EasySign? = null

    /**
     * Object.clone copies the fields one by one, so the copy shares the same cover and easySign
     * objects.
     */
    public override fun clone(): CloudAlbum {
        return super.clone() as CloudAlbum
    }

    fun toAlbumUin(): AlbumUin {
        return AlbumUin(albumId, teamId)
    }

    /**
     * Written by hand so that easySign, which the generated toString would skip, also appears.
     */
    override fun toString(): String {
        return "CloudAlbum(albumID=$albumId, teamID='$teamId', createDate=$createDate, modifyDate=$modifyDate, albumName='$albumName', photoNum=$photoNum, albumSpace=$albumSpace, cover=$cover, easySign=$easySign)"
    }
}
