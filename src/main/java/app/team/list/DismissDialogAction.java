/*
 * Shared stateless dialog action that only dismisses the DialogHelper it receives;
 * SwitchTeamConsumer uses it for cancel.
 */
package app.team.list;

import app.lambda.DialogHelper;
import kotlin.jvm.functions.Function1;

public final class DismissDialogAction implements Function1 {
    public static final DismissDialogAction INSTANCE = new DismissDialogAction();

    @Override
    public final Object invoke(Object dialog) {
        ((DialogHelper) dialog).dismiss();
        return null;
    }
}
