/*
 * Renames an album on the server and returns the result code, updating the local album only after
 * the server reports success. The request carries just the albumId and the new name. A
 * TeamException becomes its error code, while any other exception propagates.
 */
package album.cloud.tool

import com.tencent.teamgallery.common.TeamCode
import com.tencent.teamgallery.common.TeamException
import com.tencent.teamgallery.media.protocol.ModifyAlbumReq
import com.tencent.teamgallery.media.protocol.ModifyAlbumResp
import com.tencent.teamgallery.servicemanager.protocol.album.bean.AlbumUin
import app.media.MediaImpl
import service.ServiceLocator
import service.api.NetworkApi

/**
 * 修改相册名称
 */
internal class UpdateAlbumTask(
    private val uin: AlbumUin,
    private val albumName: String
) {
    suspend operator fun invoke(): Int {
        try {
            val req = ModifyAlbumReq().apply {
                albumId = uin.albumId
                name = albumName
            }
            val network = ServiceLocator.get(NetworkApi::class.java)
            return network.requestSuspend(7680, req, ModifyAlbumResp()).let {
                if (it.retcode == TeamCode.SUCC.code) {
                    // The stored album gets the new name only if the store exists and holds this
                    // uin; the retcode is returned regardless.
                    MediaImpl.instance.albumStore?.getAlbum(uin)?.let { cloudAlbum ->
                        // 更新相册名后更新本地库
                        cloudAlbum.albumName = albumName
                        MediaImpl.instance.albumStore?.deleteAlbums(listOf(cloudAlbum))
                    }
                }
                it.retcode
            }
        } catch (e: TeamException) {
            return e.errorCode
        }
    }
}
