/*
 * Handles the status code of a rename request. It first hides the pending tip. On success it runs
 * onSuccess before showing a green confirmation tip. Otherwise it shows a red tip with the message
 * mapped from the code.
 */
package album.detail.listener

import app.crash.CommonUtils
import com.tencent.teamgallery.album.R
import com.tencent.teamgallery.common.TeamCode
import com.tencent.teamgallery.widget.toast.TipType
import app.toast.TipToastUtils

internal class RenameResultHandler(
    private val onSuccess: () -> Unit
) : (Int) -> Unit {
    override fun invoke(statusCode: Int) {
        TipToastUtils.hideTip()
        if (statusCode == TeamCode.SUCC.code) {
            onSuccess()
            TipToastUtils.showTip(
                CommonUtils.application.getString(R.string.album_rename_success),
                TipType.TYPE_GREEN
            )
        } else {
            val statusMsg = TeamCode.toNormal(statusCode)?.errorMsg
            // Codes with no mapped message end with no tip at all.
            if (statusMsg != null) {
                TipToastUtils.showTip(statusMsg, TipType.TYPE_RED)
            }
        }
    }
}
