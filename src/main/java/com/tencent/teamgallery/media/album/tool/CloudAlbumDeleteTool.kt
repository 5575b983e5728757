/*
 * Deletes an album on the server and, on success, clears it from the local album store, writes its
 * cached photos back and drops its queued transfer tasks. The request's account info is built from
 * the account bridge, the current team and device constants. The caller receives the server
 * retcode, or the TeamException error code if one is thrown.
 */
package com.tencent.teamgallery.media.album.tool

import app.config.ConfigManager
import app.config.DeviceConstants
import app.crash.CommonUtils
import app.media.MediaImpl
import com.tencent.teamgallery.common.TeamCode
import com.tencent.teamgallery.common.TeamException
import com.tencent.teamgallery.media.protocol.DeleteAlbumReq
import com.tencent.teamgallery.media.protocol.DeleteAlbumResp
import com.tencent.teamgallery.servicemanager.bean.common.AccountInfo
import com.tencent.teamgallery.servicemanager.bean.common.DeviceInfo
import com.tencent.teamgallery.servicemanager.protocol.album.bean.AlbumUin
import service.ServiceLocator
import service.account.AccountBridge
import service.api.NetworkApi
import service.event.PhotoTransmitQueue
import service.team.TeamManager

internal object CloudAlbumDeleteTool {

    suspend fun deleteAlbum(albumUin: AlbumUin): Int = try {
        val req = DeleteAlbumReq().apply {
            albumId = albumUin.albumId
            accountInfo = AccountInfo().apply {
                val account = ServiceLocator.getBlock(AccountBridge::class.java)
                login_key = account.getLoginKey()
                openId = account.getOpenId()
                unionId = account.getUnionId()
                // This team id is overwritten below by albumUin.teamId, so the request always
                // names the album's own team.
                ServiceLocator.getBlock(TeamManager::class.java).getCurrentTeam()?.let { teamId = it.teamId }
                device_info = DeviceInfo().apply {
                    versioncode = 110
                    platform = 0
                    lc = ConfigManager.getLocaleCode()
                    imei = DeviceConstants.imei
                    guid = ConfigManager.channel
                    deviceName = DeviceConstants.deviceName
                    deviceVersion = DeviceConstants.deviceVersion
                }
                teamId = albumUin.teamId
            }
        }
        val tempResp = ServiceLocator.getBlock(NetworkApi::class.java).requestSuspend(
            cmdId = 7679,
            req = req,
            rsp = DeleteAlbumResp()
        ) as DeleteAlbumResp
        val retCode = tempResp.retcode
        // 根据服务端返回数据更新本地缓存
        if (retCode == TeamCode.SUCC.code) {
            // 更新相册列表
            MediaImpl.instance.albumStore?.apply {
                // Only an album already in the cache is removed; if getAlbum returns null, neither
                // the database nor the map is touched.
                this.getAlbum(albumUin = albumUin)?.let { album ->
                    synchronized(albumMap) {
                        CommonUtils.runIfTrue({
                            // 删除数据库中的相册
                            database?.deleteAlbums(album)
                            true
                        }, {
                            // 清除内存中相册
                            albumMap.remove(albumUin)
                        })
                    }
                }
            }
            // 更新照片列表
            val photos = MediaImpl.instance.cacheStore?.loadCache(albumUin, null)
            photos?.run { MediaImpl.instance.cacheStore?.savePhotos(this) }
            // Pending transmit work for the deleted album is dropped after the cache updates, and
            // this also happens only on success.
            ServiceLocator.getBlock(PhotoTransmitQueue::class.java).removeAlbumTask(albumUin)
        }
        retCode
    } catch (e: TeamException) {
        e.errorCode
    }
}
