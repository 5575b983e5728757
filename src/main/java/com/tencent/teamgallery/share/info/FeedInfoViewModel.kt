/*
 * Backs a web page that edits a feed article. It fetches the feed data through the share channel
 * and posts a "javascript:page_init(...)" string for the page to run, saves edited content back
 * through the same channel, and starts media picking and insertion jobs. Both load paths block on
 * initLatch, so nothing is posted until something counts it down. A BridgeStub event handled on
 * the main thread resets the init flag and loads again.
 */
package com.tencent.teamgallery.share.info

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tencent.teamgallery.flutter.channel.ChannelManager
import com.tencent.teamgallery.flutter.channel.flutter2native.IShare
import com.tencent.teamgallery.servicemanager.protocol.album.bean.CloudImageInfo
import com.tencent.teamgallery.servicemanager.protocol.picture.SelectType
import app.common.ConfigHolder
import app.feed.info.InsertMediaJob
import app.feed.info.PhotoCountStatusJob
import app.feed.info.SaveResultCallback2
import app.gallavia.GallaViaUploadController
import service.ServiceLocator
import team.gallery.bridge.misc.BridgeStub
import team.gallery.bridge.picker.PickerApi
import service.team.TeamManager
import app.log.LogUtil.logErrorDefault
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import java.util.concurrent.CountDownLatch

class FeedInfoViewModel : ViewModel() {
    /**
     * Makes getInitData start only one load until shareToWeChat clears it.
     */
    private var hasInit = false
    var feedId: String = ""
    val itemList: MutableList<String> = ArrayList()
    var resultCallback :(String) -> Unit = {}
    /**
     * Count of 1: a single countDown elsewhere releases every waiting load.
     */
    val initLatch = CountDownLatch(1)
    /**
     * Volatile, so a write on one thread is visible to reads on another.
     */
    @Volatile
    var shareUrl = ""
    var shareTitle = ""
    var shareSummary = ""
    var feedData = ""
    /**
     * -1 means unset; saveContent adds versionCode only when this is 0 or more.
     */
    var requestType = -1
    var shareId = ""
    val canShare = MutableLiveData<Boolean>()
    private val jsEvents = MutableLiveData<String>()

    init {
        ConfigHolder.config.register(this)
    }

    fun getInitData(): LiveData<String> {
        if (hasInit) {
            return jsEvents
        }
        hasInit = true
        // An empty feedId posts page_init() with no argument; the wait runs on IO so it does not
        // block the main thread.
        if (feedId.isEmpty()) {
            viewModelScope.launch(Dispatchers.IO) {
                initLatch.await()
                jsEvents.postValue("javascript:page_init()")
            }
        } else {
            val share = ChannelManager.getChannel(IShare::class.java)
            share.getFeedInfo(feedId, object : ChannelManager.Result<String> {
                override fun success(result: String?) {
                    val data: String? = result
                    logErrorDefault("FeedInfoViewModel", "get data: $data count: ${initLatch.count}")
                    // Blocks whichever thread delivers the callback until the latch reaches zero.
                    initLatch.await()
                    if (data != null) {
                        feedData = data

                        try {
                            val jsonObject = JSONObject(data)
                            // Only the inner "data" object is passed, so {"data":{"a":1}} posts
                            // javascript:page_init({"a":1}); malformed JSON or a missing "data"
                            // key is caught and nothing is posted, though feedData still keeps the
                            // raw text.
                            val eventsData = jsonObject.getJSONObject("data").toString()
                            jsEvents.postValue("javascript:page_init(" + eventsData + ")")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

                // Failures are only logged, and jsEvents receives no value.
                override fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?) {
                    logErrorDefault( "FeedInfoViewModel", "get data error: $errorCode $errorMessage  $errorDetails")
                }

                override fun notImplemented() {

                }
            })
        }
        // Returns the same LiveData on both paths; its value arrives later via postValue.
        return jsEvents
    }

    fun canShareItem(): Boolean {
        // Returns false when there is no current member.
        val member = ServiceLocator.getBlock(TeamManager::class.java).currentMember
        return member != null && member.shareItem
    }

    fun startPhotoCountStatusJob() {
        viewModelScope.launch(Dispatchers.IO) {
            PhotoCountStatusJob(this@FeedInfoViewModel).run()
        }
    }

    /**
     * Sends the page's saved content (the JSON that save() returns) to the feed channel as the
     * article's data; the result comes back through SaveResultCallback2.
     */
    fun saveContent(value: String, type: Int, download: Boolean, forceModify: Boolean, callback: (SaveCode, String) -> Unit) {
        // value must be a JSON object string, or this throws; the result is sent as
        // {"data":{...,"articleId":feedId,...}}.
        val data = JSONObject(value)
        data.put("articleId", feedId)
        if (requestType >= 0) {
            data.put("versionCode", requestType)
        }
        data.put("type", type)
        data.put("isDownloadImg", download)
        data.put("forceModify", forceModify)
        val allJson = JSONObject().put("data", data)
        ChannelManager.getChannel(IShare::class.java)
            .updateFeed(allJson.toString(), SaveResultCallback2(this, allJson, shareId, callback))
    }

    fun selectMedia(type: Int, callback :(String) -> Unit) {
        if (type == 0) {
            GallaViaUploadController.addItem(1600065)
        } else {
            GallaViaUploadController.addItem(1600066)
        }
        // Type 0 picks images; any other value picks videos.
        val selectType = if (type == 0) SelectType.IMAGE else SelectType.VIDEO
        ServiceLocator.getBlock(PickerApi::class.java).pickMedia(type = selectType) { selectedFileList ->
            launchTask(this, selectedFileList, callback)
        }
    }

    companion object {

        /**
         * Runs in the model's viewModelScope, so the job is cancelled when the ViewModel is
         * cleared.
         */
        fun launchTask(model: FeedInfoViewModel, selectList: List<*>?, callback: (String) -> Unit) {
            model.viewModelScope.launch(Dispatchers.IO) {
                @Suppress("UNCHECKED_CAST")
                InsertMediaJob(selectList as List<CloudImageInfo>?, callback).run()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun shareToWeChat(refresh: BridgeStub) {
        // Clearing the flag lets getInitData fetch again; if the latch is already at zero, the
        // reload posts without waiting.
        hasInit = false
        getInitData()
    }
}
