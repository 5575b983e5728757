/*
 * Receives the cloud call's result code: success shows a green tip and routes to the main activity
 * path, and any other code shows its mapped error message if one exists.
 */
package album.detail.listener

import app.router.UriRouter
import app.toast.TipToastUtils
import app.crash.CommonUtils
import com.tencent.teamgallery.album.R
import com.tencent.teamgallery.common.TeamCode
import com.tencent.teamgallery.widget.toast.TipType

internal object DeleteResultAction : (Int) -> Unit {

    override fun invoke(resultCode: Int) {
        // Clears the loading tip shown by DeleteAlbumLambda before any result tip appears.
        TipToastUtils.hideTip()
        if (resultCode == TeamCode.SUCC.code) {
            val context = CommonUtils.application
            TipToastUtils.showTip(context.getString(R.string.album_delete_success), TipType.TYPE_GREEN)
            UriRouter.Holder.instance.apply {
                path = "/main_top/main_activity"
            }.navigate()
        } else {
            // A code with no mapping, or a mapping without a message, ends silently with no tip.
            val teamCode = TeamCode.toNormal(resultCode)
            if (null != teamCode) {
                teamCode.errorMsg?.let {
                    TipToastUtils.showTip(it, TipType.TYPE_RED)
                }
            }
        }
    }
}
