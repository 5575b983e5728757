/*
 * Creates an album on the server and mirrors the result into the local album store. The request
 * carries only the name. On a success retcode, the response's albumInfo is copied field by field
 * into a CloudAlbum and saved through albumStore. The caller gets the retcode paired with that
 * album, or paired with null.
 */
package com.tencent.teamgallery.media.album.tool

import album.cloud.bean.CloudAlbum
import album.cloud.bean.CosInfo
import album.cloud.bean.EasySign
import app.media.MediaImpl
import com.tencent.teamgallery.common.TeamCode
import com.tencent.teamgallery.common.TeamException
import com.tencent.teamgallery.media.protocol.CreateAlbumReq
import com.tencent.teamgallery.media.protocol.CreateAlbumResp
import service.ServiceLocator
import service.api.NetworkApi

internal object CloudAlbumCreateTool {

    suspend fun createAlbum(name: String): Pair<Int, CloudAlbum?> = try {
        val req = CreateAlbumReq().apply {
            this.name = name
        }
        val resp = ServiceLocator.getBlock(NetworkApi::class.java).requestSuspend(
            cmdId = 7678,
            req = req,
            rsp = CreateAlbumResp()
        ) as CreateAlbumResp
        // The album stays null when the retcode is not success or when the response has no
        // albumInfo.
        val cloudAlbum = if (resp.retcode == TeamCode.SUCC.code) {
            // The team id comes from the request's accountInfo, not from the response.
            val teamId: String = req.accountInfo.teamId
            resp.albumInfo?.let {
                CloudAlbum().apply {
                    this.albumId = it.albumId
                    this.teamId = teamId
                    this.createDate = it.createDate
                    this.modifyDate = it.modifyDate
                    this.albumName = it.name
                    this.photoNum = it.photoNum
                    this.albumSpace = it.albumSpace
                    // A missing coverPic or signInfo leaves cover or easySign null.
                    this.cover = it.coverPic?.run {
                        CosInfo(cosPath, sha, queryParameters)
                    }
                    this.easySign = it.signInfo?.run {
                        EasySign(sign, expireTime)
                    }
                }
            }
        } else {
            null
        }
        // 根据服务端返回数据更新本地缓存
        cloudAlbum?.run { MediaImpl.instance.albumStore?.saveAlbums(listOf(this)) }
        resp.retcode to cloudAlbum
    } catch (e: TeamException) {
        // Only TeamException is caught, and it yields its error code with a null album.
        e.errorCode to null
    }
}
