/*
 * Dialog action paired with the cancel label in RenameClickListener: it dismisses the dialog, then
 * posts ShowInputRunnable on the title view to run 300 ms later.
 */
package app.team.list;

import android.app.Activity;

import app.lambda.DialogHelper;
import kotlin.jvm.functions.Function1;

public final class CollapseAfterRenameAction implements Function1 {
    public final TeamMainView holder;
    public final Activity activity;

    public CollapseAfterRenameAction(TeamMainView holder, Activity activity) {
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object dialogObject) {
        DialogHelper dialog = (DialogHelper) dialogObject;
        dialog.dismiss();
        holder.titleView.postDelayed(new ShowInputRunnable(holder, activity), 300L);
        return null;
    }
}
