/*
 * On click, offers the CREATE, UPLOADED and SIZE options in a FilterSelectDialog with the view
 * model's current filter preselected. Choosing that same filter does nothing. A different one
 * updates the view model, saves its name in MMKV, rebuilds the filter header and reloads the album
 * list.
 */
package app.album.list

import android.view.View
import album.detail.listener.FilterBean
import app.album.filter.FilterData
import app.album.filter.FilterSelectDialog
import app.gallavia.GallaViaUploadController
import com.tencent.mmkv.MMKV
import com.tencent.teamgallery.album.filter.MediaFilter
import com.tencent.teamgallery.album.main.AlbumFilterAdapter
import service.ServiceLocator
import service.account.AccountBridge
import service.team.TeamManager

class FilterClickListener(val adapter: AlbumFilterAdapter) : View.OnClickListener {

    override fun onClick(view: View) {
        val data = listOf(
            FilterData("按创建时间", MediaFilter.CREATE),
            FilterData("按照备份时间", MediaFilter.UPLOADED),
            FilterData("按照文件大小", MediaFilter.SIZE)
        )

        val filterSelectDialog = FilterSelectDialog(view.context)
        filterSelectDialog.show(data, adapter.viewModel.filter) { mediaFilter ->
            if (mediaFilter != adapter.viewModel.filter) {
                // FilterBean below is built from this updated value.
                adapter.viewModel.filter = mediaFilter

                val teamId = ServiceLocator.getBlock(TeamManager::class.java).getCurrentTeam()?.teamId
                val userId = ServiceLocator.getBlock(AccountBridge::class.java).unionId()
                // The store is opened per user id and the key holds the team id; with no current
                // team the key ends in the text null.
                MMKV.mmkvWithID(userId, MMKV.MULTI_PROCESS_MODE).putString("album_album_strategy_${teamId}", mediaFilter.name)
                adapter.viewModel.filterHeader = FilterBean(adapter.viewModel.filter)
                adapter.viewModel.refreshAlbumList()

                GallaViaUploadController.addItem(1600149)
            }

        }
    }
}
