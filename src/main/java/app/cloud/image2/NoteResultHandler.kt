/*
 * Finishes a note update by dismissing the loading dialog unconditionally. On a non-success code
 * it shows a red tip with TeamCode's error message, or a fallback string resource when none
 * exists. A success code shows nothing.
 */
package app.cloud.image2

import app.crash.CommonUtils
import app.lambda.DialogHelper
import app.toast.TipToastUtils
import com.tencent.teamgallery.common.TeamCode
import com.tencent.teamgallery.media.R
import com.tencent.teamgallery.widget.toast.TipType

class NoteResultHandler(private val loadingDialog: DialogHelper) : (Int) -> Unit {
    override fun invoke(resultCode: Int) {
        loadingDialog.dismiss()
        if (resultCode != TeamCode.SUCC.code) {
            val errorMsg = TeamCode.toNormal(resultCode)?.errorMsg
            if (errorMsg != null) {
                TipToastUtils.showTip(errorMsg, TipType.TYPE_RED)
            } else {
                val msg = CommonUtils.application.getString(R.string.media_delete_fail)
                TipToastUtils.showTip(msg, TipType.TYPE_RED)
            }
        }
    }
}
