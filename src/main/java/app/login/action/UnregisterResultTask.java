/*
 * Acts on a Boolean outcome for the LoginActivity reached through host.owner. True dismisses the
 * dialog, shows a green tip and fetches the team list. False only shows a red tip and leaves the
 * dialog open.
 */
package app.login.action;

import com.tencent.teamgallery.mine.R;
import com.tencent.teamgallery.mine.login.LoginActivity;
import com.tencent.teamgallery.widget.toast.TipType;

import service.ServiceLocator;
import service.team.TeamManager;
import app.toast.TipToastUtils;

public final class UnregisterResultTask implements Runnable {
    public final Boolean request;
    public final UnregisterResultConsumer owner;

    public UnregisterResultTask(UnregisterResultConsumer owner, Boolean request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public final void run() {
        // request is unboxed here, so a null value throws NullPointerException.
        if (request) {
            owner.dialog.dismiss();
            final LoginActivity activity = owner.host.owner;
            {
                final String toastMsg = activity.getString(R.string.mine_cancel_unregister_success);
                TipToastUtils.showTip(toastMsg, TipType.TYPE_GREEN, false, null, null);
            }
            // The team list result goes into a new LoginResultConsumer, so LoginSuccessTask
            // chooses between team setup and the main screen.
            ServiceLocator.getService(TeamManager.class).fetchTeamList(new LoginResultConsumer<>(activity));
        } else {
            final LoginActivity activity = owner.host.owner;
            {
                final String toastMsg = activity.getString(R.string.mine_cancel_unregister_fail);
                TipToastUtils.showTip(toastMsg, TipType.TYPE_RED, false, null, null);
            }
        }
    }
}
