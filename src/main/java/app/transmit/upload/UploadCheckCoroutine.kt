package app.transmit.upload

import app.config.ConfigManager
import app.config.DeviceConstants
import app.crash.CommonUtils
import service.ServiceLocator
import service.api.NetworkApi
import service.account.AccountBridge
import service.team.TeamManager
import transmit.photo.UploadPhotoInfo
import com.tencent.teamgallery.common.TeamCode
import com.tencent.teamgallery.common.TeamException
import com.tencent.teamgallery.servicemanager.bean.common.AccountInfo
import com.tencent.teamgallery.servicemanager.bean.common.DeviceInfo
import com.tencent.teamgallery.servicemanager.bean.common.PhotoInfo
import com.tencent.teamgallery.transmit.protocol.UploadPhotoCheckReq
import com.tencent.teamgallery.transmit.protocol.UploadPhotoCheckResp

suspend fun UploadPhotoTask.checkUploadSucc(): Int {
    val req =  UploadPhotoCheckReq()
    val info: UploadPhotoInfo = uploadInfo
    val bean: app.service.api.cloud.model.PhotoInfo = info.photoInfo
    val photo = PhotoInfo()
    photo.filename = bean.fileName
    photo.width = bean.width
    photo.height = bean.height
    photo.latitude = bean.latitude
    photo.longitude = bean.longitude
    photo.rotation = bean.orientation
    photo.videoDuration = bean.videoDuration
    photo.size = bean.size
    photo.date = bean.takenDate
    photo.sha = bean.sha
    photo.albumId = info.albumUin.albumId
    photo.uploadDate = info.createTime
    // The server expects 1 for video and 0 for every other media type.
    photo.fileType = if (CommonUtils.isVideoMedia(bean)) 1 else 0
    // "IMG_1.jpg" gives "jpg", "a.tar.gz" gives "gz", and a name without a dot gives "".
    photo.fileNameExt = bean.fileName.substringAfterLast(".", "")
    req.photoInfo = photo
    var account = AccountInfo()
    ServiceLocator.getBlock(AccountBridge::class.java).let {
        account.login_key = it.getToken()
        account.openId = it.getRegion()
        account.unionId = it.getAvatarUrl()
        // This team id is provisional. It is overwritten below by the album's team.
        ServiceLocator.getBlock(TeamManager::class.java).getCurrentTeam()?.let{
            account.teamId = it.teamId
        }
        account.device_info = DeviceInfo().apply {
            versioncode = 110
            platform = 0
            lc = ConfigManager.getLocaleCode()
            imei = DeviceConstants.imei
            guid = ConfigManager.channel
            deviceName = DeviceConstants.deviceName
            deviceVersion = DeviceConstants.deviceVersion
        }
    }

    // The album's own team id takes precedence over the currently selected team.
    account.teamId = info.albumUin.teamId
    req.accountInfo = account
    var ret: Int
    // Only TeamException is turned into a FAIL code. Any other exception propagates to the caller.
    val repsonse = try{
        ServiceLocator.getBlock(NetworkApi::class.java).requestSuspend(7676,req,UploadPhotoCheckResp())
            as UploadPhotoCheckResp
    }catch (e: TeamException){
        null
    }
    // The server's retcode is returned unchanged, and a missing response counts as TeamCode.FAIL.
    ret = repsonse?.retcode ?: TeamCode.FAIL.code
    return ret
}
