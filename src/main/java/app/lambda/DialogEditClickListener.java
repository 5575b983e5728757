/*
 * Click listener for the main button of showDialogWithDefaults: it runs the main callback with the
 * DialogHelper, then, for input dialogs, passes the typed text to the input callback.
 */
package app.lambda;

import android.view.View;
import android.widget.EditText;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DialogEditClickListener implements View.OnClickListener {
    public final DialogHelper dialog;
    public final Function1 mainCallback;
    public final Function2 inputCallback;
    public final EditText editText;

    @Override
    public final void onClick(View view) {
        this.mainCallback.invoke(this.dialog);
        Function2 callback = this.inputCallback;
        // Null for plain text dialogs, where only the main callback runs; the text is read at
        // click time, so a field holding "abc" yields "abc".
        if (callback != null) {
            DialogHelper dialogHelper = this.dialog;
            callback.invoke(dialogHelper, this.editText.getEditableText().toString());
        }
    }

    public DialogEditClickListener(DialogHelper dialogHelper, Function1 mainCallback, Function2 inputCallback, EditText editText2) {
        this.dialog = dialogHelper;
        this.mainCallback = mainCallback;
        this.inputCallback = inputCallback;
        this.editText = editText2;
    }
}
