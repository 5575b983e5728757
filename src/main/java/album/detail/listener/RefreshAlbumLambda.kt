/*
 * Adds report item 1600040, then makes the album page's view model leave selection mode.
 */
package album.detail.listener

import app.gallavia.GallaViaUploadController
import com.tencent.teamgallery.album.detail.AlbumDetailActivity

internal class RefreshAlbumLambda(val activity: AlbumDetailActivity) : () -> Unit {

    override fun invoke() {
        GallaViaUploadController.addItem(1600040)
        activity.viewModel.exitSelectMode()
    }
}
