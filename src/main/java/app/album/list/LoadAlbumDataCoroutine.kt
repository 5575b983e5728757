/*
 * Fetches the cloud media list, using an empty list for null, and passes it to buildAlbumItems.
 */
package app.album.list

import com.tencent.teamgallery.album.main.AlbumViewModel
import service.ServiceLocator
import team.gallery.bridge.cloud.CloudAlbumApi

fun AlbumViewModel.loadAlbumData() {
    val datas = ServiceLocator.getBlock(CloudAlbumApi::class.java).getMediaList() ?: emptyList()
    buildAlbumItems(datas)
}
