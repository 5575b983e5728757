/*
 * Stateless dialog handler that only dismisses the dialog it is given.
 */
package album.detail.listener

import app.lambda.DialogHelper

internal object DialogDismissAction : (DialogHelper) -> Unit {

    override fun invoke(dialog: DialogHelper) {
        dialog.dismiss()
    }
}
