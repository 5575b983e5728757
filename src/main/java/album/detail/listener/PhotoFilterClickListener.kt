/*
 * Click listener that opens a filter choice dialog with three sort options and applies the picked
 * one to the adapter's view model. A changed choice is stored per account and album in MMKV, then
 * the footer and item list are rebuilt and a report item is added.
 */
package album.detail.listener

import android.view.View
import com.tencent.mmkv.MMKV
import com.tencent.teamgallery.album.detail.PhotoFilterAdapter
import com.tencent.teamgallery.album.filter.MediaFilter
import app.album.filter.FilterData
import app.album.filter.FilterSelectDialog
import app.gallavia.GallaViaUploadController
import service.ServiceLocator
import service.account.AccountBridge

/**
 * Show MediaFilter selection dialog.
 */
internal class PhotoFilterClickListener(val adapter: PhotoFilterAdapter) : View.OnClickListener {
    override fun onClick(v: View) {
        val items = listOf(
                FilterData("按照备份时间", MediaFilter.UPLOADED),
                FilterData("按拍摄时间", MediaFilter.CREATE),
                FilterData("按照文件大小", MediaFilter.SIZE))
        val selectDialog = FilterSelectDialog(v.context)
        selectDialog.show(items, adapter.viewModel.mediaFilter) { item ->
            adapter.viewModel.apply {
                // Picking the filter already in use does nothing: no store, no rebuild and no
                // report.
                if (item != mediaFilter) {
                    mediaFilter = item
                    // Remember the chosen order of this album for the current account
                    if (isValidAlbum()) {
                        // The MMKV instance is keyed by the account's unionId, so each account
                        // keeps its own choices.
                        val unionId = ServiceLocator.getBlock(AccountBridge::class.java).unionId()
                        // Example: for album uin A with SIZE picked, the string "SIZE" is stored
                        // under "album_photo_strategy_A".
                        MMKV.mmkvWithID(unionId, 2).putString("album_photo_strategy_" + albumUin, mediaFilter.name)
                    }
                    // The footer is replaced with a FilterBean for the new filter before
                    // updateItems rebuilds the list.
                    footerItem = FilterBean(mediaFilter)
                    updateItems()
                    GallaViaUploadController.addItem(1600156)
                }
            }
        }
    }
}
