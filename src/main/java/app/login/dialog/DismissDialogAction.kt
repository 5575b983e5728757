/*
 * A stateless dialog action shared as one object, which only dismisses the dialog it is given.
 */
package app.login.dialog

import app.lambda.DialogHelper

object DismissDialogAction : (DialogHelper) -> Unit {
    override fun invoke(it: DialogHelper) {
        it.dismiss()
    }
}
