/*
 * Runnable that CollapseAfterRenameAction posts 300 ms after dismissing the rename dialog; running
 * it hides the soft keyboard for the stored activity.
 */
package app.team.list;

import android.app.Activity;

import app.crash.CommonUtils;

public final class ShowInputRunnable implements Runnable {
    public final TeamMainView holder;
    public final Activity activity;

    public ShowInputRunnable(TeamMainView holder, Activity activity) {
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public final void run() {
        CommonUtils.hideKeyboard(activity);
    }
}
