/*
 * Click listener for the buttons of setPictureDialog: it passes the DialogHelper to the
 * ActionHandler's callback, so that callback can dismiss the dialog.
 */
package app.lambda;

import android.view.View;

import app.lambda.model.ActionHandler;

public final class DialogButtonListener implements View.OnClickListener {
    public final Object handler;
    public final Object helper;
    public final int kind;

    @Override
    public final void onClick(View view) {
        // Kinds 0 and 1 act alike; any other kind ends in a NullPointerException from throw null.
        switch (kind) {
            case 0:
                ((ActionHandler) handler).callback.invoke((DialogHelper) helper);
                return;
            case 1:
                ((ActionHandler) handler).callback.invoke((DialogHelper) helper);
                return;
            default:
                throw null;
        }
    }

    public DialogButtonListener(int i, Object obj, Object obj2) {
        this.kind = i;
        this.helper = obj;
        this.handler = obj2;
    }
}
