/*
 * Pages through one album's cloud photo list, sending a position saved in MMKV (keyed by account
 * unionId and album) as the second pointer of every request. The first page starts from (-1,-1),
 * and each successful response's end pointer starts the next request until isFinish is set. A
 * failed response or a TeamException ends the sync with that code and a null list. A complete
 * fetch notifies TransmitKeyProvider with the last page's urlPrefix and flattens all pages into
 * CloudImageInfo. A non-empty result then saves the first page's start pointer for the next sync.
 */
package app.album.fetch

import com.tencent.mmkv.MMKV
import com.tencent.teamgallery.common.TeamCode
import com.tencent.teamgallery.common.TeamException
import com.tencent.teamgallery.media.protocol.GetPhotoListResp
import com.tencent.teamgallery.media.protocol.PhotoPageBucketPtr
import com.tencent.teamgallery.servicemanager.bean.common.PhotoListItem
import com.tencent.teamgallery.servicemanager.protocol.album.bean.AlbumUin
import com.tencent.teamgallery.servicemanager.protocol.album.bean.CloudImageInfo
import service.ServiceLocator
import service.account.AccountBridge
import service.event.TransmitKeyProvider

class SyncPhotoListLambda(
    private val tool: PhotoListFetcher,
    private val albumUin: AlbumUin
) {
    suspend operator fun invoke(): Pair<Int, List<CloudImageInfo>?> {
        try {
            val unionId = ServiceLocator.getBlock(AccountBridge::class.java).unionId()
            val mmkv = MMKV.mmkvWithID(unionId, 2)
            // When no position has been saved, both values default to 0.
            val lastBucket = mmkv.getInt("MEDIA_LAST_BUCKET_$albumUin", 0)
            val lastElemPos = MMKV.mmkvWithID(unionId, 2).getInt("MEDIA_LAST_ELEM_POS_$albumUin", 0)
            // Start position of the first page, stored once the whole list has been fetched
            var startBucket = -1
            var startElemPos = -1
            val results = ArrayList<GetPhotoListResp>()
            var resp = tool.requestPhotoList(albumUin, PhotoPageBucketPtr(-1, -1), PhotoPageBucketPtr(lastBucket, lastElemPos))
            while (resp.retcode == TeamCode.SUCC.code) {
                // The -1/-1 pair marks that no page has been seen yet, so only the first
                // successful page sets the start pointer.
                if (startBucket == -1 && startElemPos == -1) {
                    startBucket = resp.startBucketInfoPtr.bucketId
                    startElemPos = resp.startBucketInfoPtr.elemPos
                }
                results.add(resp)
                val endBucketInfoPtr = resp.endBucketInfoPtr
                if (resp.isFinish) {
                    break
                }
                resp = tool.requestPhotoList(albumUin, endBucketInfoPtr, PhotoPageBucketPtr(lastBucket, lastElemPos))
            }
            val last = results.lastOrNull()
            // If no page succeeded, FAIL is returned. Otherwise the loop ended on a failed
            // response, and that response's retcode is returned.
            if (last == null || !last.isFinish) {
                val retcode = if (last == null) TeamCode.FAIL.code else resp.retcode
                return Pair(retcode, null)
            }
            ServiceLocator.getBlock(TransmitKeyProvider::class.java).onTaskRemoved(last.urlPrefix)
            val list = ArrayList<PhotoListItem>()
            results.forEach {
                list.addAll(it.photoList)
            }
            val mediaList = tool.buildCloudImages(list, albumUin)
            // An empty result leaves the earlier saved position unchanged.
            if (!mediaList.isNullOrEmpty()) {
                val mmkvCache = MMKV.mmkvWithID(unionId, 2)
                mmkvCache.putInt("MEDIA_LAST_BUCKET_$albumUin", startBucket)
                MMKV.mmkvWithID(unionId, 2).putInt("MEDIA_LAST_ELEM_POS_$albumUin", startElemPos)
            }
            return Pair(TeamCode.SUCC.code, mediaList)
        } catch (e: TeamException) {
            return Pair(e.errorCode, null)
        }
    }
}
