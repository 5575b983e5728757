package app.team.list;

import android.app.Activity;

import service.ServiceLocator;
import app.lambda.DialogHelper;
import com.tencent.teamgallery.servicemanager.protocol.team.bean.TeamInfoBean;
import kotlin.jvm.functions.Function2;
import service.team.ITeamManager;

//重命名
public final class RenameTeamCallback implements Function2 {
    public final TeamMainHolder holder;
    public final Activity activity;

    public RenameTeamCallback(TeamMainHolder holder, Activity activity) {
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object dialogObject, Object nameObject) {
        DialogHelper dialog = (DialogHelper) dialogObject;
        String newName = (String) nameObject;
        RenameResultHandler callback = new RenameResultHandler(holder, dialog, newName, activity);
        TeamInfoBean team = ServiceLocator.getBlock(ITeamManager.class).getCurrentTeam();
        if (team != null) {
            String teamId = team.teamId;
            if (teamId != null) {
                ServiceLocator.getBlock(ITeamManager.class)
                        .renameTeam(teamId, newName, new RenameResultCallback(callback));
            }
        }
        return null;
    }
}
