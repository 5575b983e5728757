/*
 * Reacts to a save result on behalf of a FeedInfoActivity.SaveContentTask. It dismisses the
 * loading dialog, then branches on the code. Success shows a green tip. Version conflicts offer a
 * forced rewrite, and any other code shows the message as a red tip.
 */
package app.feed.info

import app.crash.CommonUtils
import app.lambda.DialogHelper
import app.toast.TipToastUtils
import com.tencent.teamgallery.share.R
import com.tencent.teamgallery.share.info.SaveCode
import com.tencent.teamgallery.widget.toast.TipType

class SaveResultRunnable(
    val outer: SaveResultCallback,
    val saveCode: SaveCode,
    val message: String,
) : Runnable {
    override fun run() {
        // Runs for every outcome; the safe call does nothing when no loading dialog exists.
        outer.owner.activity.loadingDialog?.dismiss()
        if (saveCode == SaveCode.SUCCESS) {
            // The success text is a format string filled with the task's actionName.
            TipToastUtils.showTip(String.format(outer.owner.activity.getString(R.string.share_save_success), outer.owner.actionName), TipType.TYPE_GREEN)
            // Type 0 only hides the keyboard; any other type forwards the message to the task's
            // callback, which is how callers such as the share listener continue.
            if (outer.owner.type == 0) {
                CommonUtils.hideKeyboard(outer.owner.activity)
            } else {
                outer.owner.callback.invoke(message)
            }
        } else if (saveCode == SaveCode.VERSION_HAS_EDITED) {
            // The confirm button reruns saveContent with the task's own type, download flag and
            // callback plus true; cancel only dismisses through DialogDismissAction.
            DialogHelper(outer.owner.activity).showDialog(true, outer.owner.activity.getString(R.string.share_current_version_has_edited),
                outer.owner.activity.getString(R.string.share_force_write), outer.owner.activity.getString(R.string.widget_confirm),
                { it: DialogHelper ->
                    it.dismiss()
                    outer.owner.activity.saveContent(outer.owner.type, outer.owner.download, true, outer.owner.callback)
                }, outer.owner.activity.getString(R.string.widget_cancel),
                SaveResultRunnable.DialogDismissAction)
        } else {
            // Any code other than SUCCESS or VERSION_HAS_EDITED shows the raw message as a red
            // tip.
            TipToastUtils.showTip(message, TipType.TYPE_RED)
        }
    }

    /**
     * A single shared instance, because dismissing needs no state.
     */
    object DialogDismissAction : (DialogHelper) -> Unit {
        override fun invoke(it: DialogHelper) {
            it.dismiss()
        }
    }
}
