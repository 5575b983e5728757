/*
 * Keeps upload records in a concurrent map keyed by uploadId, next to the upload DAO taken from
 * the transmit database. Construction fills the map from the rows that DAO returns. Each later add
 * or remove locks on the map. It puts the DAO write in the condition lambda passed to
 * CommonUtils.runIfTrue and the matching map change in the runnable lambda.
 */
package app.transmit.upload

import app.crash.CommonUtils
import app.log.LogUtil
import transmit.photo.UploadPhotoInfo
import app.download.db.TransmitInfoDao
import com.tencent.teamgallery.transmit.database.TransmitDB
import java.util.concurrent.ConcurrentHashMap

class UploadCache(db: TransmitDB) {

    var store: TransmitInfoDao? = db.uploadInfoDao

    val uploadMap = ConcurrentHashMap<String, UploadPhotoInfo>()

    init {
        uploadMap.clear()
        // A null store or an empty result leaves the map empty and logs nothing.
        store?.all?.takeIf{ it.isNotEmpty()}?.let { uploads ->
            uploadMap.putAll(uploads.map { return@map Pair(it.uploadId,it) })
            LogUtil.logDebug(
                "UploadCache",
                uploadMap.toString())
        }
    }

    fun removeUploads(uploads:List<UploadPhotoInfo>): Boolean {
        // Adds and removes both lock on the map itself, so one call's DAO write and map change
        // never interleave with another's. Plain reads of the ConcurrentHashMap take no lock.
        return synchronized(this.uploadMap) {
            return CommonUtils.runIfTrue(
                condition = {
                    store?.delete(*uploads.toTypedArray())
                    true
                },
                runnable = {
                    uploads.forEach {
                        this.uploadMap.remove(it.uploadId)
                    }
                }
            )
        }
    }

    fun addUploads(uploads:List<UploadPhotoInfo>): Boolean {
        return synchronized(uploadMap) {
            return CommonUtils.runIfTrue(
                condition = {
                    store?.insert(*uploads.toTypedArray())
                    true
                },
                runnable = {
                    uploadMap.putAll(
                        uploads.map { return@map Pair(it.uploadId,it) })
                }
            )
        }
    }

}
