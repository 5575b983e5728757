/*
 * Turns the cloud album's image lists into folder data for the picker. Every list from the query
 * flow is filtered by the picker's choose mode, grouped by album, and turned into one folder per
 * album that holds LocalMedia entries. An extra folder with every kept item is placed first. The
 * whole list is then posted to the view model's folders. A newer list from the flow replaces the
 * work on the one before it, because the flow is read with collectLatest.
 */
package app.album.cloud

import app.crash.CommonUtils
import app.crash.CommonUtils.isGifMedia
import app.crash.CommonUtils.isImageMedia
import app.crash.CommonUtils.isVideoMedia
import com.luck.picture.lib.CloudViewModel
import com.luck.picture.lib.R
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.entity.LocalMediaFolder
import com.tencent.teamgallery.servicemanager.protocol.album.bean.CloudImageInfo
import com.tencent.teamgallery.servicemanager.protocol.album.bean.MediaType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import service.ServiceLocator
import team.gallery.bridge.cloud.CloudAlbumApi

/**
 * Holds the view model, which gives the choose mode and receives the folders, and the source of
 * the image query.
 */
class LoadDataCoroutine(val viewModel: CloudViewModel, val source: CloudAlbumApi) {
    /** Loads in the scope, on the IO threads. */
    fun launchIn(scope: CoroutineScope): Job = scope.launch(Dispatchers.IO) { loadData() }

    /**
     * If queryImagesSuspend returns null, this returns without posting anything, so the folders
     * stay as they were.
     */
    suspend fun loadData() {
        source.queryImagesSuspend()?.collectLatest { cloudImageInfoList ->

            val needFilter = mutableListOf<CloudImageInfo>()
            // 过滤类型：1 为图片（含 GIF），2 为视频，其余不过滤
            cloudImageInfoList.forEach {
                // Choose mode is read for each item. For example, with mode 2 a list of one JPG
                // and one video keeps only the video.
                when (viewModel.config.chooseMode) {
                    1 -> {
                        if (it.isImageMedia() || it.isGifMedia()) {
                            needFilter.add(it)
                        }
                    }
                    2 -> {
                        if (it.isVideoMedia()) {
                            needFilter.add(it)
                        }
                    }
                    else -> {
                        needFilter.add(it)
                    }
                }
            }
            // 将图片按相册分组
            val folderMap = needFilter.groupBy {
                // groupBy keeps albums in the order each albumUin first appears in the filtered
                // list, so folders come out in that order.
                it.albumUin
            }
            // 转化成对应的文单夹数据
            val folders = folderMap.map { map ->
                val album = ServiceLocator.getService(CloudAlbumApi::class.java).getMediaItem(map.key)
                // If the album lookup returns null, the folder is named with this fallback.
                val itemName = album?.albumName ?: "默认相册"
                val selectedMedias = map.value.map { info ->
                    val mimeType = when {
                        // Branches are tried in order, so an item that matches several gets the
                        // first match. JPG is checked before GIF, and a type that matches none
                        // falls to the last branch.
                        info.mediaType == MediaType.MEDIA_TYPE_IMAGE_JPG -> {
                            "image/jpg"
                        }
                        info.isGifMedia() -> {
                            "image/gif"
                        }
                        info.mediaType == MediaType.MEDIA_TYPE_IMAGE_PNG -> {
                            "image/png"
                        }
                        info.mediaType == MediaType.MEDIA_TYPE_IMAGE_HEIC || info.mediaType == MediaType.MEDIA_TYPE_IMAGE_HEIF -> {
                            "image/heic"
                        }
                        info.isVideoMedia() -> {
                            "video/mp4"
                        }
                        else -> {
                            ""
                        }
                    }
                    // The numeric id is unionID's hash code, so two different unionIDs can share
                    // an id. The path is the unionID; a cloud photo has no real path on the phone.
                    val media = LocalMedia.parseLocalMedia(
                        info.unionID.hashCode().toLong(),
                        info.unionID,
                        "",
                        info.fileName,
                        itemName,
                        info.videoDuration.toLong(),
                        viewModel.config.chooseMode,
                        mimeType,
                        info.width,
                        info.height,
                        info.size,
                        map.key.hashCode().toLong(),
                        info.uploadDate
                    )
                    media
                }

                LocalMediaFolder().also {
                    it.name = itemName
                    // groupBy never makes an empty group, so first() always has an item here.
                    it.firstImagePath = selectedMedias.first().path
                    // This is the same value given to each media of the album as its bucket id,
                    // which links the media to its folder.
                    it.bucketId = map.key.hashCode().toLong()
                    it.imageNum = selectedMedias.size
                    it.data = selectedMedias
                }
            }

            // Media stay grouped by album in folder order, not in the order of the incoming list.
            val mergedList = mutableListOf<LocalMedia>().apply {
                folders.forEach { addAll(it.data) }
            }
            val imageFolders = mutableListOf<LocalMediaFolder>()
            // 所有图片的相册
            if (mergedList.isNotEmpty()) {
                LocalMediaFolder().apply {
                    name = CommonUtils.application.getString(R.string.picture_camera_roll)
                    // The fixed bucket id -1 and isChecked set to true mark this folder as the
                    // all-media one, selected at start.
                    bucketId = -1L
                    ofAllType = viewModel.config.chooseMode
                    isChecked = true
                    firstImagePath = mergedList.first().path
                    data = mergedList
                    imageNum = mergedList.size
                    imageFolders.add(this)
                }
            }
            // Album folders follow the all-media folder, so the all-media folder always sits at
            // index 0 when it exists.
            imageFolders.addAll(folders)
            // postValue is used because this runs on an IO thread, not the main thread.
            viewModel.folders.postValue(imageFolders)
        }
    }

}
