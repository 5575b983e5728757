/*
 * Hands out the album page's current selection on demand: each call asks the activity's view model
 * for its selected images, and nothing is stored between calls.
 */
package album.detail.listener

import com.tencent.teamgallery.album.detail.AlbumDetailActivity
import com.tencent.teamgallery.servicemanager.protocol.album.bean.CloudImageInfo

internal class AlbumSelectionLambda(val activity: AlbumDetailActivity) : () -> List<CloudImageInfo> {

    override fun invoke(): List<CloudImageInfo> {
        return activity.viewModel.getSelectedImages()
    }
}
