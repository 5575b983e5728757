/*
 * Handles the response to a member-info change. The retcode goes to the caller first. Only on SUCC
 * does the manager then refresh that team's info, reporting through the shared PostToMainCallback
 * instance, so the caller learns the outcome before the refresh starts.
 */
package app.team.callback;

import androidx.core.util.Consumer;

import com.tencent.teamgallery.common.TeamCode;
import com.tencent.teamgallery.team.protocol.ModifyMemberInfoResp;

public final class ModifyMemberInfoCallback implements Consumer {

    public final String teamId;
    public final Consumer callback;
    public final TeamManagerImpl manager;

    public ModifyMemberInfoCallback(final TeamManagerImpl manager, final Consumer callback, final String teamId) {
        this.manager = manager;
        this.callback = callback;
        this.teamId = teamId;
    }

    @Override
    public void accept(final Object object) {
        final ModifyMemberInfoResp response = (ModifyMemberInfoResp) object;
        callback.accept(response.retcode);
        if (response.retcode == TeamCode.SUCC.getCode()) {
            manager.refreshTeamInfo(teamId, PostToMainCallback.INSTANCE);
        }
    }
}
