/*
 * Opens the album-creation route through the router on any click, then passes a fixed code to the
 * upload controller's addItem.
 */
package com.tencent.teamgallery.album.main

import android.view.View
import app.router.UriRouter
import app.gallavia.GallaViaUploadController

object AddAlbumClickListener : View.OnClickListener {

    override fun onClick(v: View?) {
        UriRouter.Holder.instance.apply {
            path = "/album/create_album"
        }.navigate()
        GallaViaUploadController.addItem(1600010)
    }

}
