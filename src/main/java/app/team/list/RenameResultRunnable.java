/*
 * Applies a rename outcome. On success it dismisses the dialog, shows a green tip, writes the new
 * name into the title and posts ShowInputDelayedRunnable 300 ms later. On failure it shows only a
 * red tip and leaves the dialog open.
 */
package app.team.list;

import android.app.Activity;

import app.lambda.DialogHelper;
import app.toast.TipToastUtils;
import com.tencent.teamgallery.widget.toast.TipType;

public final class RenameResultRunnable implements Runnable {
    public final TeamMainView holder;
    public final Boolean success;
    public final DialogHelper dialog;
    public final String message;
    /**
     * New team name written to the title on success.
     */
    public final String text;
    public final Activity activity;

    public RenameResultRunnable(TeamMainView holder, Boolean success, DialogHelper dialog, String message,
                                String text, Activity activity) {
        this.holder = holder;
        this.success = success;
        this.dialog = dialog;
        this.message = message;
        this.text = text;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The title is changed only after the dialog is dismissed, and only in this branch.
        if (success) {
            dialog.dismiss();
            TipToastUtils.showSimpleTip(message, TipType.TYPE_GREEN);
            holder.titleView.setText(text);
            holder.titleView.postDelayed(new ShowInputDelayedRunnable(holder, activity), 300L);
        } else {
            TipToastUtils.showSimpleTip(message, TipType.TYPE_RED);
        }
    }
}
