/*
 * Confirm handler for a dialog: closes the dialog, shows a loading tip, then passes the album's
 * uin to the cloud album API's refreshAlbum, with DeleteResultAction receiving the result code.
 */
package album.detail.listener

import app.lambda.DialogHelper
import app.log.LogUtil
import app.toast.TipToastUtils
import app.crash.CommonUtils
import com.tencent.teamgallery.album.R
import com.tencent.teamgallery.album.detail.AlbumDetailActivity
import com.tencent.teamgallery.widget.toast.TipType
import service.ServiceLocator
import team.gallery.bridge.cloud.CloudAlbumApi

/**
 * Delete current album on cloud-team, jump to main_activity if succeeds.
 */
internal class DeleteAlbumLambda(val activity: AlbumDetailActivity) : (DialogHelper) -> Unit {

    override fun invoke(dialog: DialogHelper) {
        // The dialog is closed first, so it is gone even when the uin turns out to be missing.
        dialog.dismiss()
        val albumUin = activity.viewModel.albumUin
        // Without a uin nothing is sent; only a log line is written and no tip appears.
        if (null == albumUin) {
            LogUtil.e("AlbumDetailViewModel", "albumUin is null")
            return
        }
        val context = CommonUtils.application
        // This loading tip stays up until DeleteResultAction hides it.
        TipToastUtils.showTip(context.getString(R.string.album_delete_ing), TipType.TYPE_LOADING, true)
        ServiceLocator.getBlock(CloudAlbumApi::class.java).refreshAlbum(albumUin, DeleteResultAction)
    }
}
