/*
 * Adds the given records to the cache map by unionId, without writing them to the DAO or taking
 * the map's lock.
 */
package app.download.cache

import transmit.photo.DownloadPhotoInfo

/**
 * 把要下载的照片加入到缓存中
 */
class PutDownloadsAction(
    private val cache: DownloadCache,
    private val downloads: List<DownloadPhotoInfo>
) : () -> Unit {
    override fun invoke() {
        cache.downloadMap.putAll(downloads.map {
            it.unionId to it
        })
    }
}
