/*
 * Wraps the Boolean outcome in an UnregisterResultTask and posts it on
 * CommonUtils.getMainHandler(), passing along the host and the dialog it was built with.
 */
package app.login.action;

import androidx.core.util.Consumer;

import app.crash.CommonUtils;
import app.lambda.DialogHelper;

public final class UnregisterResultConsumer<T> implements Consumer<T> {
    public final DismissDialogPostAction host;
    public final DialogHelper dialog;

    @Override
    public void accept(T o) {
        // The input must be a Boolean; the task unboxes it, so it must also be non-null.
        Boolean r = (Boolean) o;
        CommonUtils.getMainHandler().post(new UnregisterResultTask(this, r));
    }

    public UnregisterResultConsumer(DismissDialogPostAction host, DialogHelper dialog) {
        this.host = host;
        this.dialog = dialog;
    }
}
