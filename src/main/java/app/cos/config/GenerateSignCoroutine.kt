/*
 * Builds a file's signed media URL from an unexpired cached signature, else from a fresh presigned
 * URL.
 */
package app.cos.config

import album.cloud.bean.CosInfo
import album.cloud.bean.EasySign

suspend fun CosConfigRepository.generateSign(fileRequest: CosInfo?, cachedSign: EasySign?): String? {
    if (fileRequest == null) return null
    // Expiry is in seconds; equal counts as expired.
    if (cachedSign != null && cachedSign.expireTime > System.currentTimeMillis() / 1000) {// 当前时间的秒数
        return CosPrefixStore.mediaCosPrefix + fileRequest.cosPath + "?" + cachedSign.sign + fileRequest.query
    }
    return getPreSignedURL(fileRequest)?.let {
        it + fileRequest.query
    }
}
