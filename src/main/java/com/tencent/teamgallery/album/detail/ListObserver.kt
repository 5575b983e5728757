/*
 * Pushes each list emitted by the view model into AlbumDetailActivity's adapter. Type 0 is used
 * for search results and type 1 for a full album load, and both submit the list the same way.
 */
package com.tencent.teamgallery.album.detail

import androidx.lifecycle.Observer
import app.team.gallery.base.list.ListItem

/**
 * Submits loaded detail items to the activity's adapter.
 */
class ListObserver<T>
(val type: Int, val target: Any) : Observer<T> {
    override fun onChanged(value: T) {
        when (type) {
            0 -> {
                val activity = target as AlbumDetailActivity
                activity.photoAdapter.submitList(value as List<ListItem>)
            }

            1 -> {
                val activity = target as AlbumDetailActivity
                activity.photoAdapter.submitList(value as List<ListItem>)
            }

            else -> {
                throw NullPointerException()
            }
        }
    }
}
