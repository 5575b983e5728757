/*
 * Raises the soft keyboard for the field of an input dialog; showDialogWithDefaults posts it 500
 * ms after building the dialog and uses the helper's activity.
 */
package app.lambda;

import android.widget.EditText;

import app.crash.CommonUtils;

public final class EditTextShowRunnable implements Runnable {
    public final DialogHelper dialog;
    public final EditText editText;

    public EditTextShowRunnable(DialogHelper dialogHelper, EditText editText) {
        this.dialog = dialogHelper;
        this.editText = editText;
    }

    @Override
    public final void run() {
        CommonUtils.showKeyboard(editText, dialog.activity);
    }
}
