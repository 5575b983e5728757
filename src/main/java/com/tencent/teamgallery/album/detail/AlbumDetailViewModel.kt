/*
 * Keeps the photo-list state of one album or one search result, with each row's edit, select and
 * cover flags and the select-mode and select-all flags, and exposes it through LiveData. loadData
 * or loadSearchData starts the imported loader in viewModelScope and returns itemsLiveData.
 * applyCloudImages turns fetched CloudImageInfo into PhotoBean rows and picks the cover, but posts
 * nothing itself. updateItems then builds header, footer and sorted rows and posts them, and only
 * does so once headerItem is set. The selection methods replace imageItems with re-flagged copies
 * and call updateItems again, and the sort strategy and cover choice are stored per album in MMKV.
 */
package com.tencent.teamgallery.album.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tencent.mmkv.MMKV
import com.tencent.teamgallery.album.filter.MediaFilter
import com.tencent.teamgallery.servicemanager.protocol.album.bean.AlbumUin
import com.tencent.teamgallery.servicemanager.protocol.album.bean.CloudImageInfo
import com.tencent.teamgallery.widget.toast.TipType
import app.team.gallery.base.list.ListItem
import service.ServiceLocator
import service.account.AccountBridge
import team.gallery.bridge.cloud.CloudAlbumApi
import album.cloud.bean.CloudAlbum
import service.team.TeamManager
import service.event.TransmitStateEvent
import album.detail.listener.FilterBean
import album.detail.listener.HeadBean
import album.detail.listener.PhotoBean
import app.album.list.EmptyBean
import app.common.ConfigHolder
import album.detail.listener.loadData as loadAlbumData
import album.detail.listener.searchLoad
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import unnamed.PhotoComparator
import app.log.LogUtil
import kotlinx.coroutines.flow.Flow
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AlbumDetailViewModel : ViewModel() {

    /**
     * The one list handed out by both load methods, so observers of either see every later post
     * from updateItems.
     */
    val itemsLiveData = MutableLiveData<List<ListItem>>()
    @JvmField
    val selectAllState = MutableLiveData<Boolean>()
    /**
     * Placed right after the header in place of the footer and rows whenever imageItems is null or
     * empty.
     */
    val loadingState = EmptyBean()
    /**
     * While this is null, updateItems builds and posts nothing.
     */
    var headerItem: HeadBean? = null
    var footerItem: FilterBean? = null
    /**
     * Always replaced with a new mapped list rather than changed in place; null means there are no
     * photos to show.
     */
    @JvmField
    var imageItems: List<PhotoBean>?=null
    var albumInfoFlow: Flow<CloudAlbum?>? = null
    var cloudImagesFlow: Flow<List<CloudImageInfo>>? = null

    @JvmField
    val selectModeState = MutableLiveData<Boolean>().apply { value = false }
    val selectModeLiveData: LiveData<Boolean> = selectModeState

    /**
     * Read through selectAllLiveData by getUploadStatus to hold back tips; set with setValue, so
     * selectAll must run on the main thread.
     */
    @JvmField
    val selectAllFlag = MutableLiveData<Boolean>().apply { value = false }
    val selectAllLiveData: LiveData<Boolean> = selectAllFlag

    var mediaFilter = MediaFilter.UPLOADED

    /**
     * The first text shows the selected count and the second switches between select-all and
     * deselect-all; updateSelectLabel keeps both in step.
     */
    val selectionLabel = MutableLiveData<Pair<String, String>>().apply { value = Pair("请选择", "全选") }

    /**
     * Paired with the unregister call in onCleared, so the registration ends with this view model.
     */
    init {
        ConfigHolder.config.register(this)
    }

    @JvmField
    var nameByUnionId: HashMap<String, String>?=null

    /**
     * Defaults to a no-op; it receives the tip type, message and TipType from getUploadStatus and
     * the dismiss call in selectAll.
     */
    var tipCallback: (Int, String, TipType) -> Unit = { _, _, _ -> }

    /**
     * Set by loadData and read by updateItems, applyCloudImages, getAlbumDetail and isValidAlbum,
     * which all see this default until loadData runs.
     */
    @JvmField
    var albumUin = AlbumUin(-1,"")

    override fun onCleared() {
        ConfigHolder.config.unregister(this)
    }

    // Upload tips are not shown while the select-all mode is active
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getUploadStatus(event: TransmitStateEvent){
        LogUtil.logErrorDefault("devuser","2msg:"+event.msg+ " tpe:"+ event.tipType)
        if(selectAllLiveData.value!=true){
            tipCallback(event.type, event.msg, event.tipType)
        }
    }

    fun exitSelectMode() {
        toggleSelect(isSelectMode = false, item = null)
    }

    /**
     * Example: with a header and no images it posts [header, loadingState]; with three images it
     * posts [header, footer, image, image, image] in comparator order. postValue lets it be called
     * off the main thread.
     */
    fun updateItems() {
        headerItem?.let { header ->
            val aggregated = mutableListOf<ListItem>(header)
            val images = imageItems
            if (images.isNullOrEmpty()) {
                aggregated.add(loadingState)
            } else {
                footerItem?.let { aggregated.add(it) }
                // This MMKV instance is named by the account's getAvatarUrl() value, while
                // loadData reads the same key from an instance named by unionId().
                val selectedFilter = albumUin?.let {
                    val mmkvName = ServiceLocator.getBlock(AccountBridge::class.java).getAvatarUrl()
                    val mmkv = MMKV.mmkvWithID(mmkvName, 2)
                    MediaFilter.valueOf(mmkv.getString("album_photo_strategy_" + it, MediaFilter.UPLOADED.name)!!)
                } ?: MediaFilter.UPLOADED
                // the stored strategy decides the order of the photos
                val comparator = when (selectedFilter.ordinal) {
                    // The mapping depends on MediaFilter's declaration order, so reordering that
                    // enum changes which sort each stored strategy gets.
                    0 -> PhotoComparator.UPLOAD_DATE_ORDER
                    1 -> PhotoComparator.TAKEN_DATE_ORDER
                    2 -> PhotoComparator.SIZE_ORDER
                    else -> throw NoWhenBranchMatchedException()
                }

                aggregated.addAll(images.sortedWith(comparator))
            }
            itemsLiveData.postValue(aggregated)
        }
    }

    /**
     * selectAll(false) does nothing unless select-all is currently on; leaving it clears both
     * select and cover on every row.
     */
    fun selectAll(selectAll: Boolean) {
        val current = selectAllFlag.value ?: false

        if (selectAll) {
            // The type 3 and "dismiss" tell the tip receiver to drop any tip on screen before
            // select-all starts.
            tipCallback(3, "dismiss", TipType.TYPE_UN)
            imageItems = imageItems?.map {
                // Select-all sets cover but clears select, so getSelectedItems and
                // getSelectedImages return empty lists in this mode.
                PhotoBean(it.photo, it.edit, false, true, it.isCover)
            }
            selectAllFlag.value = true
            updateItems()

        } else if (current) {
            imageItems = imageItems?.map {
                PhotoBean(it.photo, it.edit, false, false, it.isCover)
            }
            selectAllFlag.value = false
            updateItems()
        }
    }

    fun toggleSelect(isSelectMode: Boolean, item: PhotoBean?) {
        val currentMode = selectModeState.value ?: false
        // Leaving select mode clears edit and select but keeps the cover flag, and the label is
        // not refreshed on this path.
        if (currentMode && !isSelectMode) {
            imageItems = imageItems?.map {
                PhotoBean(it.photo, false, false, it.cover, it.isCover)
            }
            selectModeState.value = isSelectMode
            updateItems()
        } else if (isSelectMode) {
            // Entering, or calling again while already in select mode, marks every row editable
            // and leaves only the row equal to item selected, so earlier picks are lost; with item
            // null, nothing is selected.
            imageItems = imageItems?.map {
                PhotoBean(it.photo, true, it == item, it.cover, it.isCover)
            }
            selectModeState.value = true
            updateSelectLabel()
            updateItems()
        }
    }

    /** Shows the album's photos; the items arrive through the returned LiveData. */
    fun loadData(uin: AlbumUin): LiveData<List<ListItem>> {
        albumUin = uin
        val unionId = ServiceLocator.getBlock(AccountBridge::class.java).unionId()
        // valueOf throws IllegalArgumentException if the stored text is not a MediaFilter name;
        // the key is built from the AlbumUin's string form, as in updateItems.
        mediaFilter = MediaFilter.valueOf(MMKV.mmkvWithID(unionId, 2).getString("album_photo_strategy_$uin", MediaFilter.UPLOADED.name)!!)
        footerItem = FilterBean(mediaFilter)
        // Returns at once; rows reach itemsLiveData only after the launched loader finishes.
        viewModelScope.launch { loadAlbumData(uin) }
        return itemsLiveData
    }

    /** Shows the photos of a search result under its keyword. */
    fun loadSearchData(keyword: String?, ids: List<String>): LiveData<List<ListItem>> {
        // Unlike loadData, this leaves albumUin and footerItem unchanged, so the cover and
        // strategy logic still uses whatever album was loaded before.
        viewModelScope.launch { searchLoad(keyword, ids) }
        return itemsLiveData
    }

    fun getAlbumDetail(): CloudAlbum? {
        return ServiceLocator.getBlock(CloudAlbumApi::class.java).getMediaItem(albumUin)
    }

    /**
     * Rows in select-all mode carry select false, so this returns an empty list then.
     */
    fun getSelectedItems(): List<PhotoBean> {
        return imageItems?.filter { it.select }?.toMutableList() ?: mutableListOf()
    }

    fun getSelectedImages(): List<CloudImageInfo> {
        return imageItems?.filter { it.select }?.map { it.photo }?.toMutableList() ?: mutableListOf()
    }

    fun getNameByUnionId(unionId: String): String? {
        return nameByUnionId?.get(unionId) ?: null
    }

    fun isValidAlbum(): Boolean {
        return !(albumUin?.isEmpty() ?: true)
    }

    /**
     * With no current member, cloud albums count as enabled.
     */
    fun isCloudAlbumEnabled(): Boolean {
        val manager = ServiceLocator.getBlock(TeamManager::class.java)
        val member = manager.getCurrentMember()
        return member == null || member.cloudAlbum
    }

    /**
     * Example: 3 of 10 selected gives the count text with the select-all action; 10 of 10 gives
     * the deselect-all action; 0, or no rows, gives the default pair.
     */
    fun updateSelectLabel() {
        val selectedCount = imageItems?.filter { it.select }?.size ?: 0
        selectionLabel.value = if (selectedCount == 0) {
            Pair("请选择", "全选")
        } else {
            if (selectedCount == (imageItems?.size ?: 0)) {
                Pair("已选 ${selectedCount} 项", "取消全选")
            } else {
                Pair("已选 ${selectedCount} 项", "全选")
            }
        }
    }

    fun getMemberAvatars(): List<String?> {
        val manager = ServiceLocator.getBlock(TeamManager::class.java)
        // With no current team, the member lookup runs with an empty team id.
        val teamId = manager.getCurrentTeam()?.teamId ?: ""
        return manager.getTeamMembers(teamId).map { it.avatarUrl }
    }

    // Rebuilds the photo items, keeping the previous edit/select flags, and marks the album cover
    fun applyCloudImages(images: List<CloudImageInfo>?) {
        if (images?.isNotEmpty() == true) {
            val uin = albumUin
            val album = ServiceLocator.getBlock(CloudAlbumApi::class.java).getMediaItem(uin)
            val cover = MMKV.mmkvWithID("default_name_mmkv",2).getString("album_album_cover_"+ uin, "") ?: ""
            var insideSet = false

            // The lookup reads the previous list, since imageItems is only reassigned after map
            // returns, so each photo keeps its earlier flags by unionID.
            imageItems = images?.map { info ->
                val row = imageItems?.find { it.photo.unionID == info.unionID }
                val isEdit = row?.edit ?: false
                val isSelect = row?.select ?: false
                val isSelectAll = row?.cover ?: false

                var setCover = false
                if (!insideSet && isValidAlbum()) {
                    // && binds tighter than ||: an empty stored cover matches the image whose sha
                    // equals the album cover's sha, and a stored cover matches by unionID.
                    if (cover.isEmpty() && (album?.cover?.sha == info.sha) || (cover.isNotEmpty() && cover == info.unionID)) {
                        // a stored cover that no longer matches the album cover is cleared
                        album?.cover?.takeIf { it.sha != info.sha }?.also {
                            // Even when this clears the stored cover, insideSet becomes true, so
                            // no row gets the cover flag and the fallback below does not run.
                            MMKV.mmkvWithID("default_name_mmkv",2).putString("album_album_cover_" + uin, "")
                        } ?: run {
                            MMKV.mmkvWithID("default_name_mmkv",2).putString("album_album_cover_" + uin, info.unionID)
                            setCover = true
                        }
                        // Only the first matching image is considered; later images skip the
                        // check.
                        insideSet = true
                    }
                }

                PhotoBean(info, isEdit, isSelect, isSelectAll, setCover)
            }

            // no cover found: the earliest uploaded image becomes the cover
            if (!insideSet && isValidAlbum()) {
                // The earliest upload is taken from the API's cached images, so if it is not in
                // images, no row is marked and nothing is stored.
                val firstCover = ServiceLocator.getBlock(CloudAlbumApi::class.java).getCachedImages(uin, null)
                    ?.minByOrNull { it.uploadDate }
                imageItems = imageItems?.map {
                    it.takeIf { row ->
                        row.photo.unionID == firstCover?.unionID
                    }?.apply {
                        MMKV.mmkvWithID("default_name_mmkv",2).putString("album_album_cover_" + uin, photo.unionID)
                        album?.run {
                            // The album record gets the thumbnail and easySign of the new cover
                            // and is saved back through updateAlbum.
                            this.cover = photo.thumbUrl
                            easySign = photo.easySign
                            ServiceLocator.getBlock(CloudAlbumApi::class.java).updateAlbum(this)
                        }
                    }?.let { row -> PhotoBean(row.photo, row.edit, row.select, row.cover, true) } ?: it
                }
            }
        } else {
            // Null or empty input leaves no rows, so the next updateItems shows loadingState.
            imageItems = null
        }
    }
}
