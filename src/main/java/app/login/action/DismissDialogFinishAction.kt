/*
 * A dialog action that dismisses the dialog and then finishes the login activity that owns it.
 */
package app.login.action

import app.lambda.DialogHelper
import com.tencent.teamgallery.mine.login.LoginActivity

class DismissDialogFinishAction(
    val owner: LoginActivity,
) : (DialogHelper) -> Unit {
    override fun invoke(teamDialog: DialogHelper) {
        teamDialog.dismiss()
        owner.finish()
    }
}
