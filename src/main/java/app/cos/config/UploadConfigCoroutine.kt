/*
 * Builds a COS client from upload credentials and caches it with a matching key config for the
 * team, replacing any earlier entry without checking expiry.
 */
package app.cos.config

import app.crash.CommonUtils
import com.tencent.cos.xml.CosXmlService
import com.tencent.cos.xml.ktx.cosService
import com.tencent.qcloud.core.auth.SessionQCloudCredentials
import com.tencent.teamgallery.transmit.protocol.CosKeyConfig
import com.tencent.teamgallery.transmit.protocol.CosUploadCfg
import kotlinx.coroutines.sync.withLock

suspend fun CosConfigRepository.getCosConfig(cfg: CosUploadCfg, teamId: String): CosXmlService = serviceMutex.withLock {
    val service = cosService(CommonUtils.application) {
        configuration {
            setRegion(cfg.region)
            isHttps(true)
        }
        credentialProvider {
            lifecycleCredentialProvider {
                SessionQCloudCredentials(
                    cfg.secretId,
                    cfg.secretKey,
                    cfg.token,
                    cfg.tokenStartTime,
                    cfg.tokenExpireTime
                )
            }
        }
    }
    // Caching both entries lets the teamID overload reuse this client until fewer than ten seconds
    // of tokenExpireTime remain.
    keyConfigs[teamId] = CosKeyConfig(
        cfg.appId, cfg.bucket, cfg.region, cfg.token, cfg.tokenStartTime, cfg.tokenExpireTime, cfg.secretId, cfg.secretKey, null
    )
    cosXmlServices[teamId] = service
    // The same instance stored in the map is returned.
    service
}
