/*
 * Deletes the images that CloudImageHolder currently supplies. It runs the same cloudAlbum
 * permission check used for notes, then shows a confirmation dialog whose title carries the image
 * count. Confirming dismisses the dialog, shows a loading tip and passes the whole list to
 * CloudAlbumApi.syncImages. DeleteResultHandler then hides the tip, reports the outcome and calls
 * onDeleted. Cancelling only dismisses the dialog.
 */
package app.cloud.image2

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.crash.CommonUtils
import app.lambda.DialogHelper
import app.toast.TipToastUtils
import service.ServiceLocator
import team.gallery.bridge.cloud.CloudAlbumApi
import service.team.TeamManager
import com.tencent.teamgallery.media.R
import com.tencent.teamgallery.widget.toast.TipType

class DeleteClickListener(
    private val activity: Activity,
    private val onDeleted: () -> Unit
) : View.OnClickListener {

    /**
     * Shared cancel callback; it only dismisses the dialog it is handed.
     */
    private val DismissAction = { dialogHelper: DialogHelper -> dialogHelper.dismiss() }

    override fun onClick(view: View) {
        val images = CloudImageHolder.imageListProvider?.invoke() ?: ArrayList()
        // Unlike the note editor, any non-empty selection is accepted, so several images go out in
        // one request.
        if (images.isEmpty()) return

        val teamManager = ServiceLocator.getBlock(TeamManager::class.java)
        val member = teamManager.getCurrentMember()
        if (member == null || !member.cloudAlbum) {
            TipToastUtils.showTip("\u8bf7\u8054\u7cfb\u7ba1\u7406\u5458\u5f00\u901a\u8bfb\u5199\u6743\u9650", TipType.TYPE_RED)
            return
        }

        (activity as? AppCompatActivity)?.let { activityCtx ->
             val dialogHelper = DialogHelper(activityCtx)
             // No dialog appears unless the activity is an AppCompatActivity; a selection of 3
             // images formats 3 into the count string resource.
             dialogHelper.showDialog(
                 true,
                 String.format(activityCtx.getString(R.string.media_del_number_photo), images.size),
                 CommonUtils.application.getString(R.string.media_delete_photo_question),
                 CommonUtils.application.getString(R.string.media_enter),
                 { dh ->
                     dh.dismiss()
                     TipToastUtils.showTip(CommonUtils.application.getString(R.string.media_delete_ing), TipType.TYPE_LOADING, true)
                     
                     // onDeleted reaches DeleteResultHandler, which calls it on success and on
                     // failure alike.
                     ServiceLocator.getBlock(CloudAlbumApi::class.java).syncImages(
                         images,
                         DeleteResultHandler(onDeleted)
                     )
                 },
                 CommonUtils.application.getString(R.string.media_cancel),
                 DismissAction
             )
        }
    }
}
