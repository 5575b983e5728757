/*
 * Keeps the view model's canShare flag in step with the cloud album. Each emission of
 * queryImagesSuspend replaces the previous one because of collectLatest. canShare becomes true
 * only when an emission is empty and getImageCount(null) also reports 0.
 */
package app.feed.info

import service.ServiceLocator
import app.gallavia.GallaViaUploadController
import com.tencent.teamgallery.share.info.FeedInfoViewModel
import kotlinx.coroutines.flow.collectLatest
import team.gallery.bridge.cloud.CloudAlbumApi

class PhotoCountStatusJob(
    val model: FeedInfoViewModel,
) {
    suspend fun run() {
        ServiceLocator.get(CloudAlbumApi::class.java).queryImagesSuspend()?.collectLatest {
            if (it.isEmpty()) {
                val allCloudImageCount = ServiceLocator.get(CloudAlbumApi::class.java).getImageCount(null)
                // Example: an empty emission with a total count of 3 posts false, and addItem is
                // not called.
                if (allCloudImageCount == 0) {
                    GallaViaUploadController.addItem(1600064)
                }
                // postValue is used because the flow may not emit on the main thread.
                model.canShare.postValue(allCloudImageCount == 0)
            } else {
                model.canShare.postValue(false)
            }
        }
    }
}
