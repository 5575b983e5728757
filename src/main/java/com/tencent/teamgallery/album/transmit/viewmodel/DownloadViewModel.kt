/*
 * Turns a list of DownloadPhotoInfo into list rows and publishes them, with one overall transfer
 * state, through LiveData. processData builds either a single empty placeholder or an unfinished
 * section followed by a finished section. Each section has a header and one DownloadBean per item.
 * The TransmitCallback methods route user actions either to the DownloadCallback or to
 * TransmitTaskQueue. The mapping does not follow names: onStart calls onCancel, onFinish calls
 * onDone, and onLongPress calls onMessage or onTitle. While callback is null, those routed actions
 * do nothing.
 */
package com.tencent.teamgallery.album.transmit.viewmodel

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tencent.teamgallery.album.R
import com.tencent.teamgallery.album.transmit.SectionType
import com.tencent.teamgallery.servicemanager.protocol.transmit.bean.TransmitState
import app.team.gallery.base.list.EmptyItem
import app.team.gallery.base.list.ListItem
import app.router.UriRouter
import app.transmit.callback.DownloadCallback
import app.transmit.callback.TransmitCallback
import app.transmit.model.DownloadBean
import app.transmit.model.SectionBean
import app.transmit.model.TransmitBean
import service.ServiceLocator
import service.event.TransmitTaskQueue
import team.gallery.bridge.cloud.CloudAlbumApi
import transmit.photo.DownloadPhotoInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

class DownloadViewModel : ViewModel(), TransmitCallback {
    var dataFlow: Flow<List<DownloadPhotoInfo>>? = null
    val itemsLiveData = MutableLiveData<List<ListItem>>()
    var callback: DownloadCallback? = null
    val stateLiveData = MutableLiveData<TransmitState>()
    /**
     * A single EmptyItem instance is reused each time the list is empty.
     */
    val emptyItem = EmptyItem(R.string.album_transmit_empty_download)
    override fun onStart() {
        callback?.onCancel()
    }

    override fun onLongPress(unionID: String): Boolean {
        val state = stateLiveData.value
        // If no overall state has been published yet, or its ordinal is anything but 3, onMessage
        // is called; ordinal 3 selects onTitle. The method always returns true, so the long press
        // counts as handled.
        if (state == null || state.ordinal != 3) {
            callback?.onMessage(unionID)
        } else {
            callback?.onTitle(unionID)
        }
        return true
    }

    override fun onFinish() {
        callback?.onDone()
    }

    override fun onSuccess(id: String) {
        // Nothing happens if the task id is unknown or findImage returns null. Otherwise the
        // task's unionId picks the photo whose album and id are passed to the photo route.
        val task = ServiceLocator.get(TransmitTaskQueue::class.java).getTask(id)
        if (task != null) {
            ServiceLocator.get(CloudAlbumApi::class.java).findImage(task.unionId, null)?.apply {
                val bundle = Bundle()
                bundle.putParcelable("album_uin", albumUin)
                bundle.putString("photo_union_id", unionID)
                bundle.putBoolean("photo_feature", false)
                // The extras and the path are set on the holder instance just before navigate
                // reads them.
                UriRouter.Holder.instance.apply { extras = bundle; path = "/album/album_photo" }.navigate()
            }
        }
    }

    override fun onStateChanged(unionID: String, state: TransmitState) {
        val task = ServiceLocator.get(TransmitTaskQueue::class.java)
        // Ordinal 2 pauses through the list-based call; every other state resumes the single
        // task.
        when (state.ordinal) {
            2 -> task.pauseDownloadPhoto(listOf(unionID))
            else -> task.resumeDownloadPhoto(unionID)
        }
    }

    suspend fun processData(data: List<DownloadPhotoInfo>?) {
        // Switching to Main lets callers on any dispatcher use this, because a LiveData value may
        // only be set on the main thread.
        return withContext(Dispatchers.Main) {
            // Both null and empty input publish one placeholder row and NOT_TRANS.
            if (data.isNullOrEmpty()) {
                itemsLiveData.value = listOf(emptyItem)
                stateLiveData.value = TransmitState.NOT_TRANS
                return@withContext
            }

            // Any TRANS_ING item makes the whole list TRANS_ING. Otherwise any item not yet done
            // gives TRANS_PAUSE, and only an all-done list is TRANS_DONE. For example,
            // [TRANS_DONE, TRANS_ING] yields TRANS_ING.
            stateLiveData.value = when {
                data.any { it.state == TransmitState.TRANS_ING } -> TransmitState.TRANS_ING
                data.any { it.state != TransmitState.TRANS_DONE } -> TransmitState.TRANS_PAUSE
                else -> TransmitState.TRANS_DONE
            }

            val list = mutableListOf<ListItem>()
            // The filters keep input order within each group. Five items with two done give 1 + 3
            // + 1 + 2 = 7 rows: header, three unfinished, header, two finished.
            val notFinish = data.filter { it.state != TransmitState.TRANS_DONE }
            val finish = data.filter { it.state == TransmitState.TRANS_DONE }

            if (notFinish.isNotEmpty()) {
                list.add(SectionBean("正在下载", "全部取消", SectionType.TRANSMIT))
                val notFinishItems = notFinish.map {
                    DownloadBean(
                        it.unionId,
                        ServiceLocator.get(CloudAlbumApi::class.java).findImage(it.unionId, null),
                        TransmitBean(
                            it.state,
                            it.fileName,
                            it.downloadedSize,
                            it.totalSize,
                            it.finishTime,
                            it.retryCount
                        )
                    )
                }
                list.addAll(notFinishItems)
            }

            if (finish.isNotEmpty()) {
                // The finished header embeds the finished count, so with two done items it reads
                // "已下载2项".
                list.add(
                    SectionBean(
                        "已下载${finish.size}项",
                        "全部清空",
                        SectionType.FINISH
                    )
                )
                val finishItems = finish.map {
                    DownloadBean(
                        it.unionId,
                        ServiceLocator.get(CloudAlbumApi::class.java).findImage(it.unionId, null),
                        TransmitBean(
                            it.state,
                            it.fileName,
                            it.downloadedSize,
                            it.totalSize,
                            it.finishTime,
                            it.retryCount
                        )
                    )
                }
                list.addAll(finishItems)
            }

            // The whole list is replaced in one assignment, so observers never see a half-built
            // list.
            itemsLiveData.value = list
        }
    }
}
