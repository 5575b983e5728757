/*
 * Maps a team ID to the DAO's observed list of that team's images, with upstream work moved to the
 * IO dispatcher.
 */
package album.remote

import com.tencent.teamgallery.servicemanager.protocol.album.bean.CloudImageInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

class AlbumFlowLoader(private val cache: CloudPhotoCache) : (String) -> Flow<MutableList<CloudImageInfo>>? {
    override fun invoke(teamId: String): Flow<MutableList<CloudImageInfo>>? {
        // This yields null instead of a flow once close() has set cloudDao to null.
        return cache.cloudDao?.observeImagesByTeam(teamId)?.flowOn(Dispatchers.IO)
    }
}
