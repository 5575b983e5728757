/*
 * Handles the rename dialog's submit: posts a title bar job, checks the album uin and the entered
 * name, then asks the cloud album API to set the name. The dialog is not dismissed here; it is
 * wrapped in a DismissDialogLambda and handed to RenameResultHandler along with the call.
 */
package album.detail.listener

import android.text.TextUtils
import app.lambda.DialogHelper
import app.log.LogUtil
import app.toast.TipToastUtils
import app.crash.CommonUtils
import com.tencent.teamgallery.album.R
import com.tencent.teamgallery.album.detail.AlbumDetailActivity
import com.tencent.teamgallery.widget.TeamTitleBar
import com.tencent.teamgallery.widget.toast.TipType
import service.ServiceLocator
import team.gallery.bridge.cloud.CloudAlbumApi

internal class RenameAlbumLambda(val activity: AlbumDetailActivity) : (DialogHelper, String) -> Unit {

    override fun invoke(dialog: DialogHelper, name: String) {
        // The 300 ms title bar job is posted first, so it runs even when the uin is missing or the
        // name is blank.
        activity.findViewById<TeamTitleBar>(R.id.teamTitle).postDelayed(TitleBarRefreshJob(this), 300)
        val viewModel = activity.viewModel
        val dismissCallback = DismissDialogLambda(dialog)
        val albumUin = viewModel.albumUin
        // A missing uin only logs; no tip appears and the dialog stays open.
        if (null == albumUin) {
            LogUtil.e("AlbumDetailViewModel", "albumUin is null")
            return
        }
        // A whitespace-only name counts as empty. Any other name is sent untrimmed, so " Trip "
        // goes out as " Trip ".
        if (TextUtils.isEmpty(name.trim())) {
            val context = CommonUtils.application
            TipToastUtils.showTip(context.getString(R.string.album_name_is_not_empty), TipType.TYPE_RED)
        } else {
            val context = CommonUtils.application
            TipToastUtils.showTip(context.getString(R.string.album_rename_ing), TipType.TYPE_LOADING, true)
            ServiceLocator.getBlock(CloudAlbumApi::class.java).setAlbumName(albumUin, name, RenameResultHandler(dismissCallback))
        }
    }
}
