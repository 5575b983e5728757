/*
 * Turns a list of pending and finished photo uploads into list rows and an overall transfer state,
 * both published through LiveData for a screen to observe. processData is the entry point: on the
 * main thread it derives transmitState from the items' states and rebuilds uploadItems as an
 * in-progress section followed by a finished section, or as a single empty row. The
 * TransmitCallback overrides turn row events into calls on the shared PhotoTransmitQueue, router
 * navigation or the optional view callback. onPrimaryAction acts on the whole queue based on the
 * last computed transmitState.
 */
package com.tencent.teamgallery.album.transmit.viewmodel

import android.os.Bundle

import androidx.lifecycle.MutableLiveData

import androidx.lifecycle.ViewModel
import app.team.gallery.base.list.EmptyItem
import app.team.gallery.base.list.ListItem
import app.router.UriRouter
import service.ServiceLocator
import team.gallery.bridge.cloud.CloudAlbumApi
import service.event.PhotoTransmitQueue
import transmit.photo.UploadPhotoInfo
import app.transmit.model.SectionBean
import app.transmit.model.TransmitBean
import app.transmit.model.UploadBean
import app.transmit.callback.DownloadCallback
import app.transmit.callback.TransmitCallback

import com.tencent.teamgallery.album.R
import com.tencent.teamgallery.album.transmit.SectionType
import com.tencent.teamgallery.servicemanager.protocol.transmit.bean.TransmitState

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

class UploadViewModel : ViewModel(), TransmitCallback {
    /**
     * Holds either just emptyPlaceholder or section headers each followed by their upload rows,
     * and is replaced wholesale on every processData call.
     */
    val uploadItems = MutableLiveData<List<ListItem>>()
    /**
     * Aggregate state of all uploads, null until processData first runs; onLongPress and
     * onPrimaryAction read it.
     */
    val transmitState = MutableLiveData<TransmitState>()
    var dataFlow: Flow<List<UploadPhotoInfo>>? = null
    var view: DownloadCallback? = null

    val emptyPlaceholder = EmptyItem(R.string.album_transmit_empty_upload)

    override fun onStart() {
        view?.onCancel()
    }

    /**
     * Picks the view callback by the aggregate state, not by the pressed item: ordinal 3 routes to
     * onTitle, and anything else, including no state yet, routes to onMessage. The press is always
     * reported as handled.
     */
    override fun onLongPress(unionID: String): Boolean {
        val state = transmitState.value
        // TransmitState values are matched by their declaration position
        if (state == null || state.ordinal != 3) {
            view?.onMessage(unionID)
        } else {
            view?.onTitle(unionID)
        }
        return true
    }

    override fun onFinish() {
        view?.onDone()
    }

    override fun onSuccess(unionID: String) {
        // When the image lookup returns null nothing happens; otherwise its album and union id are
        // packed for the photo page.
        ServiceLocator.get(CloudAlbumApi::class.java).findImage(unionID, null)?.let {
            val bundle = Bundle().apply {
                putParcelable("album_uin", it.albumUin)
                putString("photo_union_id", it.unionID)
                putBoolean("photo_feature", false)
            }
            UriRouter.Holder.instance.apply { extras = bundle; path = "/album/album_photo" }.navigate()
        }
    }

    override fun onStateChanged(unionID: String, state: TransmitState) {
        val queue = ServiceLocator.get(PhotoTransmitQueue::class.java)

        // Only ordinal 2 pauses the upload; every other state resumes it.
        when (state.ordinal) {
            2 -> {
                queue.pauseUploadPhoto(unionID)
            }
            else -> {
                queue.resumeUploadPhoto(unionID)
            }
        }
    }

    suspend fun processData(data: List<UploadPhotoInfo>?) {
        // Switches to the main thread because LiveData.value may only be set there, so callers can
        // invoke this from any coroutine context.
        withContext(Dispatchers.Main) {
            if (data == null || data.isEmpty()) {
                uploadItems.value = listOf(emptyPlaceholder)
                transmitState.value = TransmitState.NOT_TRANS
                return@withContext
            }

            // Priority order: any item in TRANS_ING wins, else any item not TRANS_DONE gives
            // TRANS_PAUSE, else all are done. For example, states [TRANS_PAUSE, TRANS_DONE] give
            // TRANS_PAUSE.
            transmitState.value = when {
                data.any { it.state == TransmitState.TRANS_ING } -> TransmitState.TRANS_ING
                data.any { it.state != TransmitState.TRANS_DONE } -> TransmitState.TRANS_PAUSE
                else -> TransmitState.TRANS_DONE
            }

            val result = ArrayList<ListItem>()

            // Both filters keep the input order, and together they place every item in exactly one
            // section.
            val transmitData = data.filter { it.state != TransmitState.TRANS_DONE }
            val finishedData = data.filter { it.state == TransmitState.TRANS_DONE }
            if (transmitData.isNotEmpty()) {
                result.add(
                    SectionBean(
                        "正在上传",
                        "全部取消",
                        SectionType.TRANSMIT
                    )
                )
                result.addAll(transmitData.map {
                    UploadBean(
                        it.uploadId,
                        it.photoInfo.path,
                        TransmitBean(it.state, it.photoInfo.fileName, it.startTime, it.photoInfo.size, it.endTime, it.retryCount)
                    )
                })
            }

            // The header text embeds the count, so 3 finished items give "已上传3项".
            if (finishedData.isNotEmpty()) {
                result.add(
                    SectionBean(
                        buildString {
                            append("已上传")
                            append(finishedData.size)
                            append('项')
                        },
                        "全部清空",
                        SectionType.FINISH
                    )
                )
                result.addAll(finishedData.map {
                    UploadBean(
                        it.uploadId,
                        it.photoInfo.path,
                        TransmitBean(it.state, it.photoInfo.fileName, it.startTime, it.photoInfo.size, it.endTime, it.retryCount)
                    )
                })
            }

            uploadItems.value = result
        }
    }

    /**
     * With ordinal 2 all uploads are paused and with ordinal 5 all are resumed; any other or
     * missing state does nothing.
     */
    fun onPrimaryAction() {
        val queue = ServiceLocator.get(PhotoTransmitQueue::class.java)

        transmitState.value?.let {
            when (it.ordinal) {
                2 -> {
                    queue.pauseAllUploading()
                }
                5 -> {
                    queue.resumeAllUpload()
                }
            }
        }
    }
}
