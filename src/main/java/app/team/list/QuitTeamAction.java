/*
 * Confirm action of the switch-team dialog. It dismisses the dialog, asks TeamManager to switch to
 * the stored team id, then collapses the panel, in that order.
 */
package app.team.list;

import service.ServiceLocator;
import app.lambda.DialogHelper;
import kotlin.jvm.functions.Function1;
import service.team.TeamManager;

public final class QuitTeamAction implements Function1 {
    public final TeamMainView holder;
    /**
     * Id passed in by SwitchTeamConsumer when it builds the dialog.
     */
    public final String teamId;

    public QuitTeamAction(TeamMainView holder, String teamId) {
        this.holder = holder;
        this.teamId = teamId;
    }

    @Override
    public final Object invoke(Object dialogObject) {
        DialogHelper dialog = (DialogHelper) dialogObject;
        dialog.dismiss();
        ServiceLocator.getBlock(TeamManager.class).switchTeam(teamId);
        holder.collapse();
        return null;
    }
}
