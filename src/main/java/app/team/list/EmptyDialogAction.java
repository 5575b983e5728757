/*
 * Shared no-op dialog action that ignores the dialog and returns null; RenameClickListener pairs
 * it with the confirm label.
 */
package app.team.list;

import kotlin.jvm.functions.Function1;

public final class EmptyDialogAction implements Function1 {
    public static final EmptyDialogAction INSTANCE = new EmptyDialogAction();

    @Override
    public final Object invoke(Object dialog) {
        return null;
    }
}
