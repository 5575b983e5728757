package unnamed;

import app.lambda.DialogHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The button callbacks DialogHelper uses when a caller gives none: MAIN leaves the dialog open (the
 * caller's input callback decides when it closes), HELPER closes it.
 */
public final class DefaultDialogCallbacks implements Function1<DialogHelper, Unit> {
    public static final DefaultDialogCallbacks MAIN = new DefaultDialogCallbacks(0);
    public static final DefaultDialogCallbacks HELPER = new DefaultDialogCallbacks(1);
    public final int kind;

    public DefaultDialogCallbacks(int kind) {
        this.kind = kind;
    }

    @Override
    public Unit invoke(DialogHelper dialog) {
        if (kind == 1) {
            dialog.dismiss();
        }
        return Unit.INSTANCE;
    }
}
