/*
 * Turns a split union key into a flow observing that one image, with upstream work on IO. It
 * returns null when cloudDao is null.
 */
package album.remote

import com.tencent.teamgallery.servicemanager.protocol.album.bean.CloudImageInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

class UnionKeyFlowLoader(private val cache: CloudPhotoCache) : (List<String>) -> Flow<CloudImageInfo?>? {
    override fun invoke(unionKey: List<String>): Flow<CloudImageInfo?>? {
        // The key needs at least four parts, with a numeric first part.
        return cache.cloudDao?.observeImage(unionKey[0].toInt(), unionKey[1], unionKey[2], unionKey[3])?.flowOn(Dispatchers.IO)
    }
}
