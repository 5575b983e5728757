package app.lambda.model;

import app.lambda.DialogHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * One dialog button: its text, and the callback a click hands the dialog's helper to.
 */
public final class ActionHandler {
    public final String text;
    public final Function1<? super DialogHelper, Unit> callback;

    public ActionHandler(String text, Function1<? super DialogHelper, Unit> callback) {
        this.text = text;
        this.callback = callback;
    }
}
