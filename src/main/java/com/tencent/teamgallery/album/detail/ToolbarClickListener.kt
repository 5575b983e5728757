/*
 * Casts target to AlbumDetailActivity and works through its view model. The select-all path
 * replaces each PhotoBean with a copy that carries one shared selected flag, keeping its photo,
 * edit and cover fields. It then has the view model rebuild the selection label and the item list.
 */
package com.tencent.teamgallery.album.detail

import android.view.View
import album.detail.listener.PhotoBean
import kotlinx.android.synthetic.main.album_activity_album_detail.*

/**
 * Title bar click handler: type 0 leaves select mode, type 1 toggles selection of all items.
 */
class ToolbarClickListener(val type: Int, val target: Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                val activity = target as AlbumDetailActivity
                val viewModel = activity.viewModel
                viewModel.exitSelectMode()
            }

            1 -> {
                val activity = target as AlbumDetailActivity
                val viewModel = activity.viewModel
                // The flag comes from the button's current text: text exactly two characters long
                // selects every item, and any other length clears them all.
                val selectAll = activity.teamTitle.editSelectBtn.text.length == 2
                // A null imageItems stays null, so neither the selection nor the list content
                // changes.
                viewModel.imageItems =
                    viewModel.imageItems?.map { PhotoBean(it.photo, it.edit, selectAll, it.cover, it.isCover) }
                        ?.toMutableList()
                viewModel.updateSelectLabel()
                viewModel.updateItems()
            }

            else -> {
                throw NullPointerException()
            }
        }
    }
}
