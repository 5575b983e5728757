/*
 * Converts a GetTeamInfoByIdResp into a Pair of a result code and a single TeamInfoBean for
 * callback. Any failure pairs its code with null. Success pairs SUCC with the team, converted
 * using the current account's avatar URL.
 */
package app.team.callback;

import android.util.Pair;

import app.log.LogUtil;
import app.crash.CommonUtils;
import app.util.AppUtils;
import com.tencent.teamgallery.common.TeamCode;
import com.tencent.teamgallery.servicemanager.protocol.team.bean.TeamInfoBean;
import com.tencent.teamgallery.team.protocol.GetTeamInfoByIdResp;
import service.ServiceLocator;
import service.account.AccountBridge;
import androidx.core.util.Consumer;

public final class TeamInfoByIdCallback implements Consumer {

    public final Consumer callback;

    public TeamInfoByIdCallback(Consumer callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(Object obj) {
        Consumer callback = this.callback;
        GetTeamInfoByIdResp resp = (GetTeamInfoByIdResp) obj;
        // A success retcode without team_info is still treated as a failure. That failure carries
        // the SUCC code with a null bean, so callers must check the bean as well as the code.
        if (resp == null || (resp.retcode != TeamCode.SUCC.getCode()) || resp.team_info == null) {
            LogUtil.error("TeamManagerNetService", resp == null ? "getTeamInfoByIdResp null!" : AppUtils.newBuilderOf("getTeamInfoByIdResp.retCode:").append(resp.retcode).toString());
            // A null response reports FAIL. Otherwise the response's own retcode is used, e.g. 4
            // gives Pair(4, null).
            int retCode = resp != null ? resp.retcode : TeamCode.FAIL.getCode();
            callback.accept(new Pair(retCode, (Object) null));
            return;
        }
        LogUtil.info("TeamManagerNetService", AppUtils.newBuilderOf("getTeamInfoByIdResp.retCode:").append(resp.retcode).append("| teamId:").append(resp.team_info.teamid).append(" | teamName:").append(resp.team_info.teamName).toString());
        String avatarUrl = ServiceLocator.getService(AccountBridge.class).getAvatarUrl();
        // team_info is known to be non-null here because the guard above returns when it is
        // missing.
        TeamInfoBean record = CommonUtils.toTeamInfoBean(resp.team_info, avatarUrl);
        callback.accept(new Pair(TeamCode.SUCC.getCode(), record));
    }
}
