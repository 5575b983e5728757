/*
 * Reports the outcome of a team-info modification as a code. It logs the team id and name from the
 * request it was built with, then passes callback the response's retcode, or TeamCode.FAIL when
 * the response is null. The request must carry a non-null newTeamInfo.
 */
package app.team.callback;

import app.log.LogUtil;
import app.util.AppUtils;
import com.tencent.teamgallery.common.TeamCode;
import com.tencent.teamgallery.team.protocol.ModifyTeamInfoReq;
import com.tencent.teamgallery.team.protocol.ModifyTeamInfoResp;
import androidx.core.util.Consumer;

public final class ModifyTeamInfoCallback implements Consumer {

    public final ModifyTeamInfoReq request;
    public final Consumer callback;

    public ModifyTeamInfoCallback(ModifyTeamInfoReq modifyTeamInfoReq, Consumer callback) {
        this.request = modifyTeamInfoReq;
        this.callback = callback;
    }

    @Override
    public final void accept(Object obj) {
        ModifyTeamInfoReq req = this.request;
        Consumer callback = this.callback;
        ModifyTeamInfoResp resp = (ModifyTeamInfoResp) obj;
        // The request is read before the response is checked. A null request or newTeamInfo throws
        // here, and callback is then never called.
        LogUtil.info("TeamManagerNetService", AppUtils.newBuilderOf("modifyTeamInfoReq.newTeamInfo.teamid: ").append(req.newTeamInfo.teamid).toString());
        LogUtil.info("TeamManagerNetService", "modifyTeamInfoReq.newTeamInfo.teamName: " + req.newTeamInfo.teamName);
        if (resp != null) {
            AppUtils.logBuilderInt(AppUtils.newBuilderOf("modifyTeamInfoResp.retCode:"), resp.retcode, "TeamManagerNetService");
            // The retcode goes to callback unchanged, success or not. Return stops the FAIL report
            // below from also running.
            callback.accept(Integer.valueOf(resp.retcode));
            return;
        }
        LogUtil.error("TeamManagerNetService", "modifyTeamInfoResp null!");
        // A null response is reported as FAIL, so callback is called exactly once on either path.
        AppUtils.acceptTeamCode(TeamCode.FAIL, callback);
    }
}
