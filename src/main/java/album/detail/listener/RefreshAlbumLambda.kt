package album.detail.listener

import app.gallavia.GallaViaUploadController
import com.tencent.teamgallery.album.detail.AlbumDetailActivity.AlbumDetailMenuHandler

internal class RefreshAlbumLambda(val menu: AlbumDetailMenuHandler) : () -> Unit {

    /**
     * Records the event, then leaves select mode.
     */
    override fun invoke() {
        GallaViaUploadController.addItem(1600040)
        menu.activity.viewModel.exitSelectMode()
    }
}
