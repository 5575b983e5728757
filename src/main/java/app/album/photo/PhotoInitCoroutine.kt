/*
 * Feeds images from CloudAlbumApi flows to the activity's pager adapter, scrolling to photoId
 * after each update. With a null or empty uin it follows the single image for photoId. Otherwise
 * it follows the image list for that uin, sorted by the comparator matching the filter saved for
 * the uin.
 */
package app.album.photo

import app.album.filter.CloudImageComparator
import com.tencent.mmkv.MMKV
import com.tencent.teamgallery.album.filter.MediaFilter
import com.tencent.teamgallery.album.photo.CloudPhotoViewActivity
import com.tencent.teamgallery.servicemanager.protocol.album.bean.AlbumUin
import com.tencent.teamgallery.servicemanager.protocol.album.bean.CloudImageInfo
import kotlinx.coroutines.flow.collectLatest
import service.ServiceLocator
import service.account.AccountBridge
import team.gallery.bridge.cloud.CloudAlbumApi
import unnamed.PhotoComparator

suspend fun CloudPhotoViewActivity.initData(uin: AlbumUin?) {
    if (uin == null || uin.isEmpty()) {
        imageFlow = ServiceLocator.getBlock(CloudAlbumApi::class.java).fetchImageSuspend(photoId)

        // collectLatest suspends until the flow ends and drops handling of an older value when a
        // newer one arrives; a null image closes the activity.
        imageFlow?.collectLatest {
            if (it == null) {
                finish()
                return@collectLatest
            }

            this.pagerAdapter.setData(listOf(it))

            scrollToPhotoId()
        }
    } else {
        imageListFlow = ServiceLocator.getBlock(CloudAlbumApi::class.java).fetchImagesSuspend(uin)

        // An empty list closes the activity instead of showing an empty pager.
        imageListFlow?.collectLatest {
            if (it.isEmpty()) {
                finish()
                return@collectLatest
            }

            val mediaFilter = if (uin == null) {
                MediaFilter.UPLOADED
            } else {
                val userId = ServiceLocator.getBlock(AccountBridge::class.java).unionId()
                // The saved name defaults to UPLOADED; valueOf throws if the stored text names no
                // MediaFilter constant.
                val saved = MMKV.mmkvWithID(userId, MMKV.MULTI_PROCESS_MODE).getString("album_photo_strategy_${uin}", MediaFilter.UPLOADED.name)
                MediaFilter.valueOf(saved!!)
            }

            val filter = when (mediaFilter) {
                MediaFilter.CREATE -> {
                    PhotoComparator.TAKEN_DATE_ORDER
                }
                MediaFilter.UPLOADED -> {
                    PhotoComparator.UPLOAD_DATE_ORDER
                }
                MediaFilter.SIZE -> {
                    PhotoComparator.SIZE_ORDER
                }
            }
            // sortedWith returns a new list, so the emitted one stays unchanged.
            this.pagerAdapter.setData(it.sortedWith(CloudImageComparator<CloudImageInfo>(filter)))

            scrollToPhotoId()
        }
    }
}
