/*
 * Triggers a tap on the activity's tvNext TeamButton through performClick, so the button's own
 * click listener runs just as it would for a user tap.
 */
package app.team.join;

import com.tencent.teamgallery.mine.R;
import com.tencent.teamgallery.mine.team.join.JoinTeamInfoActivity;
import com.tencent.teamgallery.widget.TeamButton;

public final class JoinTeamInfoClickRunnable implements Runnable {

    public final JoinTeamInfoActivity activity;

    @Override
    public final void run() {
        ((TeamButton) activity._$_findCachedViewById(R.id.tvNext)).performClick();
    }

    public JoinTeamInfoClickRunnable(JoinTeamInfoActivity activity) {
        this.activity = activity;
    }
}
