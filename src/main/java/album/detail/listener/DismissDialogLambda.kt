/*
 * Holds one dialog so a later no-argument callback can dismiss it.
 */
package album.detail.listener

import app.lambda.DialogHelper

internal class DismissDialogLambda(val dialog: DialogHelper) : () -> Unit {

    override fun invoke() {
        dialog.dismiss()
    }
}
