/*
 * Runnable that asks for a team's deletion and routes every outcome through a
 * CodeCheckThenFetchCallback. A success code therefore refreshes the team list before callback
 * hears back, and any failure code goes to callback directly. An empty teamId fails immediately
 * without a request.
 */
package app.team.callback;

import android.text.TextUtils;

import app.log.LogUtil;
import app.crash.CommonUtils;
import com.tencent.teamgallery.common.TeamCode;
import com.tencent.teamgallery.servicemanager.protocol.team.bean.TeamMemberInfoBean;
import androidx.core.util.Consumer;

import java.util.Objects;

public final class RequestDelTeamTask implements Runnable {

    public final TeamManagerImpl manager;
    public final String teamId;
    public final TeamMemberInfoBean memberInfo;
    public final Consumer callback;

    public RequestDelTeamTask(TeamManagerImpl manager, String str, TeamMemberInfoBean teamMemberInfoBean, Consumer callback) {
        this.manager = manager;
        this.teamId = str;
        this.memberInfo = teamMemberInfoBean;
        this.callback = callback;
    }

    @Override
    public final void run() {
        TeamManagerImpl manager = this.manager;
        String teamId = this.teamId;
        Consumer callback = this.callback;
        // A null manager throws before anything is logged or sent.
        Objects.requireNonNull(manager);
        // One wrapper is shared by the empty-id path and both request result paths, so each
        // outcome takes the same success-then-refresh route.
        CodeCheckThenFetchCallback callbackThenRefreshTeamList = new CodeCheckThenFetchCallback(manager, callback);
        LogUtil.info("TeamManagerNetService", "requestDelTeam");
        if (TextUtils.isEmpty(teamId)) {
            LogUtil.error("TeamManagerNetService", "teamId empty!");
            // The FAIL code is not the success code, so the wrapper hands it straight to callback
            // and no refresh happens.
            callbackThenRefreshTeamList.accept(TeamCode.FAIL.getCode());
            return;
        }
        // Both result consumers wrap the same CodeCheckThenFetchCallback. Whichever one fires ends
        // up in the code check.
        CommonUtils.manageTeamMember(7, null, teamId, null, "", new ManageMemberResultCallback2(callbackThenRefreshTeamList), new IntegerForwardCallback(callbackThenRefreshTeamList));
    }
}
