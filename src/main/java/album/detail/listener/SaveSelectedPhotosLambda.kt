/*
 * Starts saving the selected photos. When nothing is selected it shows a red tip; otherwise it
 * requests SAVE_FILE and hands the result to SaveResultLambda, which shares the selected items
 * when permission is granted.
 */
package album.detail.listener

import app.gallavia.GallaViaUploadController
import app.toast.TipToastUtils
import album.detail.BooleanResultCallback
import com.tencent.teamgallery.album.R
import com.tencent.teamgallery.album.detail.AlbumDetailActivity
import com.tencent.teamgallery.flutter.channel.ChannelManager
import com.tencent.teamgallery.flutter.channel.flutter2native.IPermission
import com.tencent.teamgallery.flutter.channel.flutter2native.PermissionDef
import com.tencent.teamgallery.widget.toast.TipType

internal class SaveSelectedPhotosLambda(val activity: AlbumDetailActivity) : () -> Unit {
    override fun invoke() {
        // An empty selection returns before any permission request or report item.
        if (activity.viewModel.getSelectedImages().isEmpty()) {
            TipToastUtils.showTip(activity.getString(R.string.album_no_photo_selected), TipType.TYPE_RED)
            return
        }
        ChannelManager.getChannel(IPermission::class.java).request(arrayListOf(PermissionDef.SAVE_FILE), BooleanResultCallback(SaveResultLambda(this)))
        // The report item is added after the request call returns, and only when something was
        // selected.
        GallaViaUploadController.addItem(1600080)
    }
}
