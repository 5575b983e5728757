package app.cos.config

import app.config.ConfigManager
import app.config.DeviceConstants
import app.crash.CommonUtils
import app.log.LogUtil
import com.tencent.cos.xml.CosXmlService
import com.tencent.cos.xml.ktx.cosService
import com.tencent.qcloud.core.auth.SessionQCloudCredentials
import com.tencent.teamgallery.common.TeamCode
import com.tencent.teamgallery.common.TeamException
import com.tencent.teamgallery.servicemanager.bean.common.AccountInfo
import com.tencent.teamgallery.servicemanager.bean.common.DeviceInfo
import com.tencent.teamgallery.transmit.protocol.GetCosSignReq
import com.tencent.teamgallery.transmit.protocol.GetCosSignResp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import service.account.AccountBridge
import service.api.NetworkApi
import service.team.TeamManager
import service.ServiceLocator

suspend fun CosInstance.getCosConfig(teamID: String?): CosXmlService? = withContext(Dispatchers.IO) {
    // A null or empty team id returns null before the lock is taken or any request is made.
    if (teamID.isNullOrEmpty()) return@withContext null
    // 防止可能的竞态：多线程、多协程，同时走赋值分支、从而获取多套COS签名的情况
    serviceMutex.withLock {
        val oldKeyConfig = keyConfigMap[teamID]
        val oldService = cosXmlServices[teamID]
        if (oldKeyConfig != null && oldService != null) {
            // Reuse only while at least 10 seconds of the token remain: with expiry 1010, now 1000
            // reuses and now 1001 refetches.
            if (System.currentTimeMillis() / 1000 + 10 <= oldKeyConfig.tokenExpireTime) {
                // 签名还有效
                return@withContext oldService
            } else {
                // 签名无效，重新取
                keyConfigMap.remove(teamID)
                // Both entries are dropped, so the code below fetches a new sign and rebuilds the
                // service.
                cosXmlServices.remove(teamID)
            }
        }
        val req = GetCosSignReq().apply {
            accountInfo = AccountInfo().apply {
                val account = ServiceLocator.getBlock(AccountBridge::class.java)
                login_key = account.getToken()
                openId = account.getRegion()
                unionId = account.getAvatarUrl()
                ServiceLocator.getBlock(TeamManager::class.java).getCurrentTeam()?.let {
                    this.teamId = it.teamId
                }
                device_info = DeviceInfo().apply {
                    versioncode = 110
                    platform = 0
                    lc = ConfigManager.getLocaleCode()
                    imei = DeviceConstants.imei
                    guid = ConfigManager.channel
                    deviceName = DeviceConstants.deviceName
                    deviceVersion = DeviceConstants.deviceVersion
                }
                // Set last, so the team passed in overrides the current team's id set above.
                this.teamId = teamID
            }
        }
        // A TeamException is logged and treated like a failed response.
        val resp = try {
            ServiceLocator.getBlock(NetworkApi::class.java).requestSuspend(7691, req, GetCosSignResp()) as GetCosSignResp?
        } catch (e: TeamException) {
            LogUtil.logThrowable("CosInstance", e)
            null
        }
        // Only a success retcode stores the new config. Otherwise the lookup below finds only a
        // config already in the map, or returns null.
        resp?.takeIf { it.retcode == TeamCode.SUCC.code }?.let {
            keyConfigMap[teamID] = it.config
        }
        val newKeyConfig = keyConfigMap[teamID] ?: return@withContext null
        cosXmlServices[teamID] = cosService(CommonUtils.application) {
            configuration {
                setRegion(newKeyConfig.region)
                isHttps(true)
            }
            credentialProvider {
                lifecycleCredentialProvider {
                    SessionQCloudCredentials(
                        newKeyConfig.secretId,
                        newKeyConfig.secretKey,
                        newKeyConfig.token,
                        newKeyConfig.tokenStartTime,
                        newKeyConfig.tokenExpireTime
                    )
                }
            }
        }
        cosXmlServices[teamID]
    }
}
