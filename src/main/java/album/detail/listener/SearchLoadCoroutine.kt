/*
 * Shows search results for the given image ids. It sets a header from the keyword, or a default
 * title when the keyword is null, and then rebuilds the items on each image emission. It suspends
 * while collecting the flow.
 */
package album.detail.listener

import com.tencent.teamgallery.album.detail.AlbumDetailViewModel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collectLatest
import service.ServiceLocator
import team.gallery.bridge.cloud.CloudAlbumApi

internal suspend fun AlbumDetailViewModel.searchLoad(
    keyword: String?,
    ids: List<String>
) = coroutineScope {
    val service = ServiceLocator.get(CloudAlbumApi::class.java)
    // The count comes from the requested ids, not from the images that are returned.
    headerItem = HeadBean(keyword ?: "搜索结果", ids.size, getMemberAvatars())
    cloudImagesFlow = service.fetchImagesByIds(ids)
    cloudImagesFlow?.collectLatest { latest ->
        applyCloudImages(latest)
        updateItems()
    }
}
