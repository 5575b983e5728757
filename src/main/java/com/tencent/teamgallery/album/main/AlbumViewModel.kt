/*
 * Keeps the album list shown on a screen, plus the sort strategy chosen for it. initialize reads
 * the stored strategy for the current team, builds the filter header and starts collecting the
 * cloud album flow. Each emitted list becomes AlbumBeans through buildAlbumItems, and
 * refreshAlbumList then publishes them through albumListLiveData. The instance is registered with
 * ConfigHolder.config in init and unregistered in onCleared, and TransmitStateEvent messages are
 * passed on to tipHandler.
 */
package com.tencent.teamgallery.album.main

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import album.detail.listener.FilterBean
import app.album.list.AlbumBean
import app.album.list.EmptyBean
import app.common.ConfigHolder
import app.team.gallery.base.list.ListItem
import com.tencent.mmkv.MMKV
import com.tencent.teamgallery.album.filter.MediaFilter
import com.tencent.teamgallery.widget.toast.TipType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import album.cloud.bean.CloudAlbum
import service.account.AccountBridge
import service.ServiceLocator
import service.event.TransmitStateEvent
import service.team.TeamManager
import team.gallery.bridge.cloud.CloudAlbumApi
import unnamed.ItemComparator

class AlbumViewModel : ViewModel() {

    val albumListLiveData = MutableLiveData<List<ListItem>>()
    /**
     * Set to a no-op in init; callers replace it to show upload tips.
     */
    var tipHandler: (type: Int, msg: String, tipType: TipType) -> Unit

    private var albumItems: List<AlbumBean>? = null
    /**
     * One shared placeholder, shown alone whenever there is no album data yet.
     */
    private val loadingItem = EmptyBean(false, 0)
    /**
     * Overwritten by initialize; refreshAlbumList sorts by the strategy it reads again from
     * storage, not by this field.
     */
    var filter: MediaFilter = MediaFilter.UPLOADED
    var filterHeader: FilterBean? = null
    private var observeJob: Job? = null

    override fun onCleared() {
        ConfigHolder.config.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getUploadStatus(event: TransmitStateEvent) {
        Log.e("AlbumDebug", "2msg:${event.msg} tpe:${event.tipType}")
        tipHandler.invoke(event.type, event.msg, event.tipType)
    }

    init {
        initialize()
        ConfigHolder.config.register(this)
        tipHandler = { _, _, _ -> }
    }

    fun initialize() {
        // With no current team the strategy falls back to CREATE.
        val team = ServiceLocator.getBlock(TeamManager::class.java).getCurrentTeam()?.teamId
        filter = team?.let {
            val uid = ServiceLocator.getBlock(AccountBridge::class.java).unionId()
            val mmkv = MMKV.mmkvWithID(uid, MMKV.MULTI_PROCESS_MODE)
            // Stored per user and team, for example team 42 reads key album_album_strategy_42 in
            // the MMKV file named by the union id, defaulting to "CREATE".
            val name = mmkv.getString("album_album_strategy_${it}", MediaFilter.CREATE.name)
            MediaFilter.valueOf(name!!)
        } ?: MediaFilter.CREATE
        filterHeader = FilterBean(filter)

        // The earlier collector is cancelled and joined first, so repeated calls never leave two
        // collectors writing albumItems.
        viewModelScope.launch(Dispatchers.Main) {
            observeJob?.apply {
                cancel()
                join()
            }
            observeJob = launch {
                val api = ServiceLocator.getBlock(CloudAlbumApi::class.java)
                val media = api.loadMediaSuspend()
                // A null flow collects nothing, so the list keeps its previous content.
                media?.collectLatest {
                    buildAlbumItems(it)
                }
            }
        }
    }


    fun buildAlbumItems(list: List<CloudAlbum>) {
        // For each album the newest cached image gives the last-upload date, and the oldest one
        // supplies fallback cover and sign.
        albumItems = list.map { album ->
            val maxMedia = ServiceLocator.getBlock(CloudAlbumApi::class.java)
                .getCachedImages(album.toAlbumUin(), null)?.maxByOrNull { it.uploadDate }
            val minMedia = ServiceLocator.getBlock(CloudAlbumApi::class.java)
                .getCachedImages(album.toAlbumUin(), null)?.minByOrNull { it.uploadDate }
            AlbumBean(
                album.albumId,
                album.teamId,
                album.createDate,
                album.modifyDate,
                maxMedia?.uploadDate ?: album.createDate,
                album.albumName,
                album.photoNum,
                album.albumSpace,
                // Without a complete cover, the earliest uploaded image's thumbnail is used
                album.cover?.takeIf { it.cosPath.isNotEmpty() && it.sha.isNotEmpty() } ?: minMedia?.thumbUrl,
                album.easySign ?: minMedia?.easySign
            )
        }
        refreshAlbumList()
    }

    fun refreshAlbumList() {
        val list = arrayListOf<ListItem>()
        val data = albumItems
        // The filter header is added only when albums exist.
        if (data.isNullOrEmpty()) {
            list.add(loadingItem)
        } else {
            filterHeader?.apply {
                list.add(this)
            }
            val teamId = ServiceLocator.getBlock(TeamManager::class.java).getCurrentTeam()?.teamId
            val filter = teamId?.let {
                val uid = ServiceLocator.getBlock(AccountBridge::class.java).unionId()
                val mmkv = MMKV.mmkvWithID(uid, MMKV.MULTI_PROCESS_MODE)
                val name = mmkv.getString("album_album_strategy_${it}", MediaFilter.CREATE.name)
                MediaFilter.valueOf(name!!)
            } ?: MediaFilter.CREATE
            // The when covers every MediaFilter constant, so adding a constant requires a new
            // comparator branch.
            val order = when (filter) {
                MediaFilter.CREATE -> ItemComparator.CREATE_DATE_ORDER
                MediaFilter.UPLOADED -> ItemComparator.UPLOAD_DATE_ORDER
                MediaFilter.SIZE -> ItemComparator.SPACE_ORDER
            }
            list.addAll(data.sortedWith(order))
        }
        // Uses setValue, so this must run on the main thread; the collector runs on
        // Dispatchers.Main.
        albumListLiveData.value = list
    }
}
