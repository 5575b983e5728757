/*
 * Handles a join-team lookup result for JoinTeamActivity. It first ends the tvNext button's wait
 * state so the button is restored whatever the outcome. A known failure code shows its message as
 * a red tip. A missing code or missing team falls back to a generic retry tip. Success routes to
 * the join-team-info page with the team info as a Parcelable extra.
 */
package app.team.join;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Pair;

import com.tencent.teamgallery.common.TeamCode;
import com.tencent.teamgallery.mine.R;
import com.tencent.teamgallery.mine.team.join.JoinTeamActivity;
import com.tencent.teamgallery.widget.TeamButton;
import com.tencent.teamgallery.widget.toast.TipType;

import app.router.UriRouter;
import app.toast.TipToastUtils;

public final class JoinTeamResultRunnable implements Runnable {

    public final JoinTeamActivity activity;
    public final Pair result;

    @Override
    public final void run() {
        ((TeamButton) this.activity._$_findCachedViewById(R.id.tvNext)).setWaitState(false);
        Integer resultCode = (Integer) result.first;
        // Only a non-null, non-success code reaches this branch; a code with no TeamCode match or
        // no message shows nothing at all, not the generic tip.
        if (resultCode != null && resultCode != TeamCode.SUCC.getCode()) {
            TeamCode code = TeamCode.Companion.findCode(resultCode);
            if (code != null) {
                String errorMsg = code.getErrorMsg();
                if (errorMsg != null) {
                    TipToastUtils.showTip(errorMsg, TipType.TYPE_RED, false, null, null);
                }
            }
        } else if (resultCode == null || result.second == null) {
            // A missing code, or a success code with no team info, is treated as a failure and
            // shows the generic retry message.
            String string = activity.getString(R.string.mine_request_fail_try_later);
            TipToastUtils.showTip(string, TipType.TYPE_RED, false, null, null);
        } else {
            Bundle bundle = new Bundle();
            // On this path second must be a Parcelable, since it is cast without a check before it
            // is stored under team_info.
            bundle.putParcelable("team_info", (Parcelable) result.second);

            UriRouter router = UriRouter.Holder.instance;
            router.path = "/mine/join_team_info";
            router.extras = bundle;
            router.navigate();
        }
    }

    public JoinTeamResultRunnable(JoinTeamActivity activity, Pair pair) {
        this.activity = activity;
        this.result = pair;
    }
}
