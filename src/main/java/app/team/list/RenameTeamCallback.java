/*
 * Receives the dialog and the entered name from the rename dialog and asks TeamManager to rename
 * the current team. The result flows through RenameResultCallback, which maps the code, into
 * TeamInviteResultCallback, which holds the view, dialog, name and activity.
 */
package app.team.list;

import android.app.Activity;

import service.ServiceLocator;
import app.lambda.DialogHelper;
import com.tencent.teamgallery.servicemanager.protocol.team.bean.TeamInfoBean;
import kotlin.jvm.functions.Function2;
import service.team.TeamManager;

//重命名
public final class RenameTeamCallback implements Function2 {
    public final TeamMainView holder;
    public final Activity activity;

    public RenameTeamCallback(TeamMainView holder, Activity activity) {
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object dialogObject, Object nameObject) {
        DialogHelper dialog = (DialogHelper) dialogObject;
        String newName = (String) nameObject;
        // This is built before the team check, so it goes unused when no request is sent.
        TeamInviteResultCallback callback = new TeamInviteResultCallback(holder, dialog, newName, activity);
        TeamInfoBean team = ServiceLocator.getBlock(TeamManager.class).getCurrentTeam();
        // Without a current team or its id, no request is made and the dialog stays as it is.
        if (team != null) {
            String teamId = team.teamId;
            if (teamId != null) {
                ServiceLocator.getBlock(TeamManager.class)
                        .renameTeam(teamId, newName, new RenameResultCallback(callback));
            }
        }
        return null;
    }
}
