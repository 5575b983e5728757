/*
 * Fills the album detail view model first from cached images and the already known album record,
 * when one exists, so the page shows something at once. It then collects two flows at the same
 * time, one for album info and one for images, and rebuilds the items on every emission. It starts
 * a refresh of the album while those two collections are running. The function returns only after
 * both collections end, or when the calling scope is cancelled.
 */
package album.detail.listener

import com.tencent.teamgallery.album.detail.AlbumDetailViewModel
import com.tencent.teamgallery.servicemanager.protocol.album.bean.AlbumUin
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collectLatest
import service.ServiceLocator
import team.gallery.bridge.cloud.CloudAlbumApi

internal suspend fun AlbumDetailViewModel.loadData(
    uin: AlbumUin
) = coroutineScope {
    val service = ServiceLocator.get(CloudAlbumApi::class.java)
    getAlbumDetail()?.let { record ->
        // 先用缓存的照片和已有的相册信息填充页面
        applyCloudImages(service.getCachedImages(uin, null))
        headerItem = HeadBean(record.albumName, record.photoNum, getMemberAvatars())
        updateItems()
    }
    // 并行订阅相册详情和照片列表的更新
    val albumDetailDeferred = async {
        albumInfoFlow = service.fetchMediaSuspend(uin)
        // collectLatest drops the handling of an emission still running when a newer one arrives.
        albumInfoFlow?.collectLatest { updated ->
            updated?.let {
                headerItem = HeadBean(it.albumName, it.photoNum, getMemberAvatars())
            }
            updateItems()
        }
    }
    val imagesDeferred = async {
        cloudImagesFlow = service.fetchImagesSuspend(uin)
        cloudImagesFlow?.collectLatest { latest ->
            applyCloudImages(latest)
            updateItems()
        }
    }
    service.refreshAlbums(uin, null)
    // 等待两个订阅协程结束
    albumDetailDeferred.await()
    imagesDeferred.await()
}
