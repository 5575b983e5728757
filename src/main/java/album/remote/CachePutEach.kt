/*
 * Puts each given photo into the cache by album key and union ID, without taking the cache lock.
 */
package album.remote

import com.tencent.teamgallery.servicemanager.protocol.album.bean.CloudImageInfo

class CachePutEach(
    private val cache: CloudPhotoCache,
    private val photos: List<CloudImageInfo>
) : () -> Unit {
    override fun invoke() {
        photos.forEach {
            cache.cache.put(it.albumUin, it.unionID, it)
        }
    }
}
