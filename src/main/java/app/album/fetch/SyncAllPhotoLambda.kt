/*
 * Fetches the cloud photo lists of every album in the local media list at the same time and merges
 * them into one result. Each album runs through a SyncBucketLambda, which turns it into an
 * AlbumUin and runs SyncPhotoListLambda on the IO dispatcher. The outer invoke starts one async
 * per album in the caller's scope, waits for all of them, and then combines their status codes and
 * photo lists.
 */
package app.album.fetch

import album.cloud.bean.CloudAlbum
import app.media.MediaImpl
import com.tencent.teamgallery.common.TeamCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import com.tencent.teamgallery.servicemanager.protocol.album.bean.CloudImageInfo

class SyncAllPhotoLambda(private val tool: PhotoListFetcher) {

    class SyncBucketLambda(
        private val label: CloudAlbum,
        private val tool: PhotoListFetcher
    ) {
        /**
         * Runs the single-album sync on Dispatchers.IO no matter which dispatcher the calling
         * scope uses.
         */
        suspend operator fun invoke(): Pair<Int, List<CloudImageInfo>?> {
            val uin = label.toAlbumUin()
            return withContext(Dispatchers.IO) {
                SyncPhotoListLambda(tool, uin).invoke()
            }
        }
    }

    suspend operator fun invoke(scope: CoroutineScope): Pair<Int, List<CloudImageInfo>?> {
        var result = TeamCode.SUCC.code
        // A null media list returns success with a null list, while an empty list returns success
        // with an empty list.
        val albums = MediaImpl.instance.getMediaList() ?: return Pair(result, null)
        val deferred = albums.map {
            scope.async {
                SyncBucketLambda(it, tool).invoke()
            }
        }
        val results = deferred.awaitAll()
        results.forEach {
            // Keeps the last failure code seen, so codes SUCC, A, SUCC, B give B.
            if (it.first != result && it.first != TeamCode.SUCC.code) {
                result = it.first
            }
        }
        // Photos from failed albums are dropped, but the pages that succeeded are still returned
        // beside a failure code. The filter makes the !! below hold.
        val successful = results.filter { it.first == TeamCode.SUCC.code && !it.second.isNullOrEmpty() }
        val list = ArrayList<CloudImageInfo>()
        successful.forEach {
            list.addAll(it.second!!)
        }
        return Pair(result, list)
    }
}
