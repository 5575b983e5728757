/*
 * Runs a callback with its DialogHelper on click; showDialogWithDefaults uses it for the helper
 * button, so the callback can close the dialog.
 */
package app.lambda;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class DialogClickListener implements View.OnClickListener {
    public final Function1 callback;
    public final DialogHelper dialog;

    @Override
    public final void onClick(View view) {
        callback.invoke(dialog);
    }

    public DialogClickListener(DialogHelper dialogHelper, Function1 callback) {
        this.dialog = dialogHelper;
        this.callback = callback;
    }
}
