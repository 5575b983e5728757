/*
 * Handles the result of the SAVE_FILE request started by SaveFilePermissionLambda, reaching the
 * activity through it. On a grant it checks the current team member's cloud album right, then
 * uploads the view model's selected images and leaves selection mode.
 */
package album.detail.listener

import app.toast.TipToastUtils
import app.transmit.upload2.ImageUploader
import com.tencent.teamgallery.album.R
import com.tencent.teamgallery.widget.toast.TipType
import service.ServiceLocator
import service.team.TeamManager

/**
 * Uploads the selected photos once SAVE_FILE is granted, if the current member may use the cloud album.
 */
internal class CloudAlbumPermissionLambda(val menu: SaveFilePermissionLambda)
    : (Boolean) -> Unit {

    override fun invoke(granted: Boolean) {
        // A denied request ends here with no tip.
        if (granted) {
            val activity = menu.activity
            val curMember = ServiceLocator.getBlock(TeamManager::class.java).getCurrentMember()
            // A missing member counts as having no right, so the upload is refused with a red tip
            // and selection mode stays on.
            if (null == curMember || !curMember.cloudAlbum) {
                TipToastUtils.showTip(activity.getString(R.string.album_no_operate_permission), TipType.TYPE_RED)
                return
            }
            val viewModel = activity.viewModel
            ImageUploader.uploadImages(viewModel.getSelectedImages())
            viewModel.exitSelectMode()
        }
    }
}
