/*
 * Asks for confirmation before switching to the received team id. The dialog opens on the activity
 * found from the title view's context. Confirm runs QuitTeamAction for that id and cancel only
 * dismisses, so no switch happens until confirm is pressed.
 */
package app.team.list;

import androidx.core.util.Consumer;

import app.crash.CommonUtils;
import app.lambda.DialogHelper;
import com.tencent.teamgallery.mine.R;

public final class SwitchTeamConsumer implements Consumer<String> {
    public final TeamMainView holder;

    public SwitchTeamConsumer(TeamMainView holder) {
        this.holder = holder;
    }

    @Override
    public final void accept(String teamId) {
        new DialogHelper(CommonUtils.findActivity(holder.titleView.getContext()))
                .showDialog(true, "",
                        CommonUtils.application.getString(R.string.mine_switch_team_question),
                        CommonUtils.application.getString(R.string.mine_enter),
                        new QuitTeamAction(holder, teamId),
                        CommonUtils.application.getString(R.string.mine_cancel),
                        DismissDialogAction.INSTANCE);
    }
}
