/*
 * Turns a list of cloud media into a JSON array and hands the caller a
 * "javascript:insert_media(...)" string on the main thread. Each item gets a signed preview URL, a
 * locally cached copy fetched through Glide, a type flag, its sha and its online and poster URLs.
 * An item that fails is logged and left out, so the array can be shorter than the list.
 */
package app.feed.info

import app.crash.CommonUtils
import app.log.LogUtil
import com.bumptech.glide.Glide
import com.tencent.teamgallery.servicemanager.protocol.album.bean.CloudImageInfo
import com.tencent.teamgallery.servicemanager.protocol.album.bean.MediaType
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

class InsertMediaJob(
    val mediaList: List<CloudImageInfo>?,
    val callback: (url: String) -> Unit,
) {
    suspend fun run() {
        try {
            val imageIds = JSONArray()
            // A null mediaList is treated like an empty one, so the callback still runs with
            // "javascript:insert_media([])".
            mediaList?.forEach {
                try {
                val mediaInfo = JSONObject()
                // Any null previewUrl or easySign throws here, and the catch skips only this item.
                val path = SignedUrlFetcher("${it.sha}${it.previewUrl?.query}", it.previewUrl!!, it.easySign!!, false)
                run {
                    // Glide's get() blocks until the download finishes, so run must be called off
                    // the main thread; only the final callback switches to Main.
                    val mediaPreviewFile = Glide.with(CommonUtils.application).downloadOnly().load(path).submit().get()
                    mediaInfo.put("cache", if (mediaPreviewFile?.exists() == true) "teamgallery://${mediaPreviewFile.absolutePath}" else "")
                }
                // Only MP4, 3GP and MOV count as video (1); every other media type, images
                // included, is 0.
                val type = when (it.mediaType) {
                    MediaType.MEDIA_TYPE_VIDEO_MP4, MediaType.MEDIA_TYPE_VIDEO_3GP, MediaType.MEDIA_TYPE_VIDEO_MOV -> 1
                    else -> 0
                }
                mediaInfo.put("type", type)
                mediaInfo.put("sha", it.sha)
                // Videos play from originUrl signed with the last flag set to true, while images
                // reuse the preview URL. For an MP4 item, onlinePath comes from originUrl, but
                // poster still comes from the preview URL.
                if (type != 0) {
                    val url = SignedUrlFetcher("${it.sha}${it.previewUrl?.query}", it.originUrl!!, it.easySign!!, true)
                    mediaInfo.put("onlinePath", url.toStringUrl())
                } else {
                    mediaInfo.put("onlinePath", path.toStringUrl())
                }
                mediaInfo.put("poster", path.toStringUrl())
                imageIds.put(mediaInfo)
                } catch (e: Exception) {
                    // Cancellation is rethrown so that cancelling the coroutine stops the job
                    // instead of being logged and skipped like a failed item.
                    if (e is CancellationException) throw e
                    e.printStackTrace()
                }
            }
            withContext(Dispatchers.Main) {
                LogUtil.d("FeedInfoViewModel", "start call")
                val runnable = "javascript:insert_media(" + imageIds + ")"
                callback.invoke(runnable)
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            e.printStackTrace()
        }
    }
}
