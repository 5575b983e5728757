/*
 * Takes the result code and deleted count from an image sync and first hides the loading tip. On
 * success it shows a white tip when nothing was removed. Otherwise it shows a green tip and adds a
 * GallaViaUploadController item. On failure it shows TeamCode's error message or a generic failure
 * string. onFinished runs in every case.
 */
package app.cloud.image2

import app.crash.CommonUtils
import app.toast.TipToastUtils
import app.gallavia.GallaViaUploadController
import com.tencent.teamgallery.common.TeamCode
import com.tencent.teamgallery.media.R
import com.tencent.teamgallery.widget.toast.TipType

class DeleteResultHandler(
    private val onFinished: () -> Unit
) : (Int, Int) -> Unit {
    override fun invoke(resultCode: Int, deleted: Int) {
        TipToastUtils.hideTip()

        if (resultCode == TeamCode.SUCC.code) {
            // For example, (SUCC, 0) gives the white "none deleted" tip and (SUCC, 2) gives the
            // green success tip.
            if (deleted == 0) {
                val msg = CommonUtils.application.getString(R.string.media_no_photo_delete)
                TipToastUtils.showTip(msg, TipType.TYPE_WHITE)
            } else {
                val msg = CommonUtils.application.getString(R.string.media_delete_success)
                TipToastUtils.showTip(msg, TipType.TYPE_GREEN)
                GallaViaUploadController.addItem(1600030)
            }
            onFinished()
        } else {
            // When toNormal gives no entry or no errorMsg for the code, the generic delete-failure
            // string is shown instead.
            val errorMsg = TeamCode.toNormal(resultCode)?.errorMsg
            if (errorMsg != null) {
                TipToastUtils.showTip(errorMsg, TipType.TYPE_RED)
            } else {
                val msg = CommonUtils.application.getString(R.string.media_delete_fail)
                TipToastUtils.showTip(msg, TipType.TYPE_RED)
            }
            onFinished()
        }
    }
}
