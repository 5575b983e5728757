/*
 * Dismisses the given dialog, then posts a TitleBarRefreshTask on the title bar to run 300 ms
 * later.
 */
package album.detail.listener

import app.lambda.DialogHelper
import com.tencent.teamgallery.album.R
import com.tencent.teamgallery.album.detail.AlbumDetailActivity
import com.tencent.teamgallery.widget.TeamTitleBar

internal class DismissDialogDelayedLambda(val activity: AlbumDetailActivity) : (DialogHelper) -> Unit {

    override fun invoke(dialog: DialogHelper) {
        dialog.dismiss()
        // The task is built with this lambda, so it can reach the activity.
        activity.findViewById<TeamTitleBar>(R.id.teamTitle).postDelayed(TitleBarRefreshTask(this), 300)
    }
}
