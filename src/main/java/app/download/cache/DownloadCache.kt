/*
 * Keeps pending download records in a concurrent map keyed by unionId, mirroring the rows of the
 * download DAO. The constructor loads every stored row. addDownloads and removeDownloads call the
 * DAO first and then change the map while holding the map's own lock. getSortedDownloads returns a
 * sorted snapshot of whatever remains.
 */
package app.download.cache

import app.log.LogUtil
import transmit.photo.DownloadPhotoInfo
import app.download.db.MediaRepository
import app.crash.CommonUtils.runIfTrue
import com.tencent.teamgallery.transmit.database.TransmitDB
import java.util.concurrent.ConcurrentHashMap

class DownloadCache(db: TransmitDB) {

    var dao: MediaRepository? = db.getDownloadInfoDao()
    val downloadMap = ConcurrentHashMap<String/*unionId*/, DownloadPhotoInfo>()

    init {
        downloadMap.clear()
        // With a null DAO or no stored rows the map stays empty; otherwise each row is keyed by
        // its unionId, and a later row with the same unionId overwrites an earlier one.
        dao?.getAll()?.takeIf { it.isNotEmpty() }?.let {
            downloadMap.putAll(it.map { photoInfo ->
                photoInfo.unionId to photoInfo
            })
            LogUtil.logDebug(TAG, downloadMap.toString())
        }
    }

    /**
     * 根据任务的优先级，返回当前剩余待下载的任务
     *
     */
    fun getSortedDownloads(): List<DownloadPhotoInfo> {
        return downloadMap.values.sortedWith(RecordPriorityComparator())
    }

    /**
     * 删除已完成的下载任务
     *
     */
    fun removeDownloads(uploads: List<DownloadPhotoInfo>): Boolean {
        synchronized(downloadMap) {
            // The first lambda returns true once the DAO call returns, even when dao is null and
            // nothing is deleted; this method returns whatever runIfTrue returns.
            return runIfTrue({
                //优先写入数据库
                dao?.delete(*uploads.toTypedArray())
                true
            }) {
                //执行数据库成功，再执行内存逻辑
                uploads.forEach {
                    downloadMap.remove(it.unionId)
                }
            }
        }
    }

    /**
     * 添加下载任务
     *
     */
    fun addDownloads(uploads: List<DownloadPhotoInfo>): Boolean {
        synchronized(downloadMap) {
            return runIfTrue({
                dao?.insert(*uploads.toTypedArray())
                true
            }) {
                // Records sharing a unionId collapse to one entry, the last in the list winning.
                downloadMap.putAll(uploads.map {
                    it.unionId to it
                })
            }
        }
    }

    companion object {
        private const val TAG = "DownloadCache"
    }
}
