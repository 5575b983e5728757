/*
 * Fetches album info from the server and reconciles it with the albums stored locally. When the
 * uin's albumId is 0 it works with the whole list; otherwise it works with one album. Local albums
 * are read first, then the request is sent. On success each returned entry becomes a CloudAlbum,
 * and the remote list is passed to AlbumSyncer.syncAlbums together with the local snapshot. The
 * result pairs the retcode with the built list, which is null when the call fails, the response
 * has no list, or a TeamException is thrown.
 */
package album.cloud.tool

import com.tencent.teamgallery.common.TeamCode
import com.tencent.teamgallery.common.TeamException
import com.tencent.teamgallery.media.protocol.GetAlbumInfoReq
import com.tencent.teamgallery.media.protocol.GetAlbumInfoResp
import com.tencent.teamgallery.servicemanager.protocol.album.bean.AlbumUin
import album.cache.team.TeamAlbumsLambda
import album.cloud.bean.CloudAlbum
import album.cloud.bean.CosInfo
import album.cloud.bean.EasySign
import app.media.MediaImpl
import app.crash.runWithTeamId
import service.ServiceLocator
import service.api.NetworkApi
import service.event.TransmitKeyProvider

/**
 * 同步相册列表
 */
internal class SyncAlbumListTask(
    private val tool: AlbumSyncer,
    private val uin: AlbumUin
) {
    suspend operator fun invoke(): Pair<Int, ArrayList<CloudAlbum>?> {
        // An albumId of 0 reads the list through runWithTeamId(TeamAlbumsLambda(dao)). Any other
        // id looks up only that album, so the snapshot then holds at most one entry. A missing
        // store or a null result gives an empty list.
        val localAlbums = if (uin.albumId == 0) {
            MediaImpl.instance.albumStore?.let { dao ->
                runWithTeamId(TeamAlbumsLambda(dao)) ?: emptyList()
            } ?: emptyList()
        } else {
            MediaImpl.instance.albumStore?.getAlbum(uin).let {
                if (it == null) emptyList()
                else listOf(it)
            }
        }
        try {
            val req = GetAlbumInfoReq().apply { albumId = uin.albumId }
            val network = ServiceLocator.get(NetworkApi::class.java)
            val resp = network.requestSuspend(7677, req, GetAlbumInfoResp())
            val album = if (resp.retcode == TeamCode.SUCC.code) {
                // This is called with the response's urlPrefix only on success, before any album
                // is built.
                ServiceLocator.get(TransmitKeyProvider::class.java).onTaskRemoved(resp.urlPrefix)
                resp.albumInfoList?.let { infoList ->
                    ArrayList<CloudAlbum>().apply {
                        for (info in infoList) {
                            // Null entries in albumInfoList are skipped rather than added.
                            val cloudAlbum = info?.let {
                                CloudAlbum().apply {
                                    albumId = it.albumId
                                    // The team id comes from the request's team id, not from the
                                    // response.
                                    teamId = req.accountInfo.teamId
                                    createDate = it.createDate
                                    modifyDate = it.modifyDate
                                    albumName = it.name
                                    photoNum = it.photoNum
                                    albumSpace = it.albumSpace
                                    // cover and easySign stay null when the response entry has no
                                    // coverPic or signInfo.
                                    cover = it.coverPic?.run {
                                        CosInfo(cosPath, sha, queryParameters)
                                    }
                                    easySign = it.signInfo?.run {
                                        EasySign(sign, expireTime)
                                    }
                                }
                            }
                            if (cloudAlbum != null) {
                                add(cloudAlbum)
                            }
                        }
                    }
                }?.also {
                    // This runs whenever the list is non-null, so even an empty remote list is
                    // synced against the local snapshot read before the request.
                    AlbumSyncer.syncAlbums(tool, localAlbums, it)
                }
            } else null
            return Pair(resp.retcode, album)
        } catch (e: TeamException) {
            return Pair(e.errorCode, null)
        }
    }
}
