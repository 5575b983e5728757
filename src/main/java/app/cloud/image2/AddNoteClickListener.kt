/*
 * Edits the note of one selected cloud image. The click hides the referenced note TextView and
 * reads the current image list from CloudImageHolder. It then checks the current team member's
 * cloudAlbum flag and opens InputActivity prefilled with the existing note. When the editor
 * returns changed text, the code shows a loading dialog, writes the note onto the image and sends
 * it through CloudAlbumApi.updateImage. NoteResultHandler then closes the dialog and reports
 * failures.
 */
package app.cloud.image2

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.lambda.DialogHelper
import app.toast.TipToastUtils
import app.gallavia.GallaViaUploadController
import service.ServiceLocator
import team.gallery.bridge.cloud.CloudAlbumApi
import service.team.TeamManager
import com.tencent.teamgallery.widget.InputActivity
import com.tencent.teamgallery.widget.toast.TipType
import kotlin.jvm.internal.Ref

class AddNoteClickListener(
    private val noteRef: Ref.ObjectRef<Any?>,
    private val activity: Activity
) : View.OnClickListener {
    override fun onClick(view: View) {
        (noteRef.element as TextView?)?.visibility = View.GONE

        val images = CloudImageHolder.imageListProvider?.invoke() ?: ArrayList()
        // Only a list of exactly one image goes on; with zero or, for example, three images the
        // click ends after hiding the text view.
        if (images.isEmpty() || images.size > 1) {
            return
        }
        val image = images.getOrNull(0) ?: return

        val teamManager = ServiceLocator.getBlock(TeamManager::class.java)
        val member = teamManager.getCurrentMember()
        // A missing member, or one whose cloudAlbum flag is false, gets a red tip and no editor.
        if (member == null || !member.cloudAlbum) {
            TipToastUtils.showTip(
                "\u8bf7\u8054\u7cfb\u7ba1\u7406\u5458\u5f00\u901a\u8bfb\u5199\u6743\u9650",
                TipType.TYPE_RED
            )
            return
        }

        InputActivity.startAction(
            context = activity,
            text = image.note ?: "",
            hint = "\u8bf7\u8f93\u5165\u5907\u6ce8",
            result = { inputStr: String? ->
                if (inputStr != null && inputStr != image.note) {
                    (activity as? AppCompatActivity)?.let { appCompatActivity ->
                        val loadingDialog = DialogHelper(appCompatActivity)
                        // This runs only for non-null input that differs from the current note,
                        // and only when the activity is an AppCompatActivity; NoteResultHandler
                        // later dismisses this dialog.
                        loadingDialog.showLoading(
                            false,
                            "\u6dfb\u52a0\u5907\u6ce8\u4e2d..."
                        )
                        val cloudAlbumApi = ServiceLocator.getBlock(CloudAlbumApi::class.java)
                        // The note is set on the image object before the request, so the local
                        // image holds the new text whatever result code comes back.
                        image.note = inputStr
                        cloudAlbumApi.updateImage(image, NoteResultHandler(loadingDialog))
                    }
                }
            }
        )

        // This is reached on every click that opens the editor, whatever the result lambda later
        // does.
        GallaViaUploadController.addItem(1600026)
    }
}
