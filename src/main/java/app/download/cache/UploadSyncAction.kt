/*
 * Writes the given records' current fields through the DAO and always returns true, leaving the
 * in-memory map unchanged.
 */
package app.download.cache

import transmit.photo.DownloadPhotoInfo

/**
 * 更新下载数据
 */
class UploadSyncAction(
    private val cache: DownloadCache,
    private val uploads: List<DownloadPhotoInfo>
) :
    () -> Boolean {
    override fun invoke(): Boolean {
        cache.dao?.update(*uploads.toTypedArray())
        return true
    }
}
