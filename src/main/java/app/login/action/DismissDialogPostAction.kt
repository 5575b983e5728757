/*
 * A dialog action that calls AccountBridge.updateProfile with an UnregisterResultConsumer. The
 * consumer carries this action and the dialog; the dialog is not dismissed here.
 */
package app.login.action

import app.lambda.DialogHelper
import service.ServiceLocator
import com.tencent.teamgallery.mine.login.LoginActivity
import service.account.AccountBridge

class DismissDialogPostAction(
    @JvmField val owner: LoginActivity,
) : (DialogHelper) -> Unit {
    override fun invoke(teamDialog: DialogHelper) {
        ServiceLocator.get(AccountBridge::class.java).updateProfile(UnregisterResultConsumer(this, teamDialog))
    }
}
