package app.cos.config

import android.text.TextUtils
import com.tencent.cos.xml.model.PresignedUrlRequest
import album.cloud.bean.CosInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import service.team.TeamManager
import service.ServiceLocator

suspend fun CosInstance.getPreSignedURL(fileRequest: CosInfo): String? {
    return withContext(Dispatchers.IO) {
        // keyMutex lets one presign run at a time. getCosConfig takes serviceMutex, a different
        // lock.
        keyMutex.withLock {
            val teamId = ServiceLocator.getBlock(TeamManager::class.java).getCurrentTeam()?.teamId
            val service = getCosConfig(teamId)
            // A missing bucket returns null before the service or path is checked.
            val bucket = getBucket(ServiceLocator.getBlock(TeamManager::class.java).getCurrentTeam()?.teamId) ?: return@withLock null
            if (service == null || TextUtils.isEmpty(fileRequest.cosPath)) {
                return@withLock null
            }
            val urlRequest = PresignedUrlRequest(bucket, fileRequest.cosPath)
            return@withLock service.getPresignedURL(urlRequest)
        }
    }
}
