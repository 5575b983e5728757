/*
 * Watches the cloud album's image stream and, after a short pause, passes the images that belong
 * to this feed to FeedInfoViewModel. Each emitted list is filtered by whether viewModel.itemList
 * contains the image's unionID. The filtered list then goes to launchTask together with the view
 * model's resultCallback.
 */
package app.feed.info

import service.ServiceLocator
import app.log.LogUtil
import com.tencent.teamgallery.servicemanager.protocol.album.bean.CloudImageInfo
import com.tencent.teamgallery.share.info.FeedInfoViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import team.gallery.bridge.cloud.CloudAlbumApi

class FeedPageFinishJob(private val viewModel: FeedInfoViewModel) {

    suspend fun execute() {
        // If queryImagesSuspend returns null, nothing is collected and execute returns at once;
        // otherwise it keeps suspending for as long as the flow emits.
        ServiceLocator.getBlock(CloudAlbumApi::class.java)
            .queryImagesSuspend()?.collectLatest {
                // keep only the images that belong to this feed
                val insertImgList = mutableListOf<CloudImageInfo>()
                it.forEach { imageInfo ->
                    if (viewModel.itemList.contains(imageInfo.unionID)) {
                        insertImgList.add(imageInfo)
                    }
                }
                LogUtil.logInfo("FeedInfoViewModel", "wantInsertImg: ${insertImgList.size}")
                // collectLatest cancels the running block when a new list arrives, so an emission
                // within these 2000 ms drops the pending launchTask for the older list.
                delay(2000)
                FeedInfoViewModel.launchTask(viewModel, insertImgList, viewModel.resultCallback)
            }
    }

}
