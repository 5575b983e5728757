/*
 * Resolves each key through getCache in order, collecting found photos and skipping keys that
 * resolve to null.
 */
package album.remote

import com.tencent.teamgallery.servicemanager.protocol.album.bean.CloudImageInfo

suspend infix fun CloudPhotoCache.batchCacheFetch(keys: List<String>) =
    ArrayList<CloudImageInfo>().apply {
        keys.forEach { unionID ->
            getCache(unionID)?.run {
                this@apply.add(this)
            }
        }
    }
