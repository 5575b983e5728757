/*
 * Implements the photo-picking calls that arrive over a Flutter channel, each delegating to the
 * PickerApi service and answering through the channel's Result callback. selectCloud maps the
 * numeric flag to a SelectType and lets the user pick. It then downloads every picked item through
 * Glide on the IO dispatcher, writes each cached file path into its item, and returns the list as
 * JSON on the main thread. selectPhoto and takePhoto return just the first picked item's path.
 */
package com.tencent.teamgallery.flutter.channels

import service.ServiceLocator
import team.gallery.bridge.cloud.SignedUrl
import team.gallery.bridge.picker.PickerApi
import app.crash.CommonUtils

import com.bumptech.glide.Glide
import com.tencent.teamgallery.flutter.channel.ChannelManager
import com.tencent.teamgallery.flutter.channel.flutter2native.IPhoto
import com.tencent.teamgallery.servicemanager.protocol.picture.SelectType

import com.alibaba.fastjson.JSON

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.Dispatchers.Main
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class IPhotoImpl : IPhoto {

    override fun selectCloud(
        flag: Long,
        isMulti: Boolean,
        callback: ChannelManager.Result<String>
    ) {
        // Flag 1 selects images, 2 selects videos, and any other value, such as 0, selects both.
        val type = when (flag) {
            1L -> SelectType.IMAGE
            2L -> SelectType.VIDEO
            else -> SelectType.ALL
        }

        ServiceLocator.get(PickerApi::class.java).pickMedia(
            type = type,
            isMulti = isMulti
        ) {
            if (it == null) {
                callback.error("can't found img", null, null)
                return@pickMedia
            }

            // Glide's blocking get() is called off the main thread here, and both results and
            // errors are posted back on Main so the channel callback runs there.
            CoroutineScope(IO).launch {
                val resource = try {
                    // onEach returns the same list, so resource is the picked items with their
                    // path replaced wherever a cached file came back. An exception on any item
                    // abandons the whole batch and reports a single error.
                    it.onEach { data ->
                    val cacheFile = Glide.with(CommonUtils.application)
                        .download(SignedUrl(data.previewUrl, data.easySign)).submit().get()

                    if (cacheFile != null) {
                        data.path = cacheFile.path
                    }
                }
                } catch (e: Exception) {
                    withContext(Main) {
                        callback.error("download failed", null, null)
                    }
                    return@launch
                }

                withContext(Main) {
                    callback.success(JSON.toJSONString(resource))
                }
            }
        }
    }

    override fun selectPhoto(callback: ChannelManager.Result<String>) {
        ServiceLocator.get(PickerApi::class.java).pickImages(
            type = SelectType.IMAGE,
            isMulti = true
        ) {
            // Only the first picked item is returned. A null or empty result is reported as an
            // error.
            it?.firstOrNull()?.also { result ->
                callback.success(result.path)
            } ?: callback.error("can't found img", null, null)
        }
    }

    override fun takePhoto(callback: ChannelManager.Result<String>) {
        ServiceLocator.get(PickerApi::class.java).pickFiles(
            parent = null,
            teamId = null,
            SelectType.IMAGE
        ) {
            // Same rule as selectPhoto: the first item's path only, and an error when nothing is
            // picked.
            it?.firstOrNull()?.also { result ->
                callback.success(result.path)
            } ?: callback.error("can't found img", null, null)
        }
    }
}
