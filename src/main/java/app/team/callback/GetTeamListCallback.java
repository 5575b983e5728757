/*
 * Converts a GetTeamListResp into a Pair of a result code and a list of TeamInfoBean, then hands
 * that Pair to callback. Failures still produce a list, so callback always gets a non-null list,
 * possibly empty. On success the teams are logged first, then converted again with the current
 * account's avatar URL for the result.
 */
package app.team.callback;

import android.util.Pair;

import app.log.LogUtil;
import app.crash.CommonUtils;
import app.util.AppUtils;
import com.tencent.teamgallery.common.TeamCode;
import com.tencent.teamgallery.servicemanager.protocol.team.bean.TeamInfoBean;
import com.tencent.teamgallery.team.protocol.GetTeamListResp;
import com.tencent.teamgallery.team.protocol.TeamInfo;
import service.ServiceLocator;
import service.account.AccountBridge;
import androidx.core.util.Consumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class GetTeamListCallback implements Consumer {

    public final Consumer callback;

    public GetTeamListCallback(Consumer callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(Object obj) {
        GetTeamListResp resp = (GetTeamListResp) obj;
        // A null response and a non-success retcode share one path. Only the logged text and the
        // reported code differ.
        if (resp == null || resp.retcode != TeamCode.SUCC.getCode()) {
            LogUtil.error("TeamManagerNetService", resp == null ? "getTeamListResp null!" : AppUtils.newBuilderOf("getTeamListResp.retCode:").append(resp.retcode).toString());
            // For example, retcode 5 gives Pair(5, []), and a null response gives Pair(FAIL code,
            // []).
            int retCode = resp != null ? resp.retcode : TeamCode.FAIL.getCode();
            callback.accept(new Pair(retCode, new ArrayList()));
            return;
        }
        LogUtil.info("TeamManagerNetService", AppUtils.newBuilderOf("getTeamListResp.retCode:").append(resp.retcode).append("| getTeamListResp.teaminfos.size:").append(resp.teaminfos == null ? 0 : resp.teaminfos.size()).toString());
        // This log pass converts with an empty avatar URL and walks every entry. The result pass
        // below uses the real avatar URL.
        StringBuilder info = new StringBuilder().append("teamList:");
        List<TeamInfo> teamInfoList = resp.teaminfos;
        StringBuilder teams = new StringBuilder();
        if (teamInfoList != null && !teamInfoList.isEmpty()) {
            for(TeamInfo teamInfo : teamInfoList) {
                TeamInfoBean teamInfoBean = CommonUtils.toTeamInfoBean(teamInfo, "");
                teams.append(teamInfoBean).append("\n");
            }
        }
        LogUtil.info("TeamManagerNetService", info.append(teams.toString()).toString());
        // The avatar URL is looked up once and applied to every converted team.
        String avatarUrl = ServiceLocator.getService(AccountBridge.class).getAvatarUrl();
        List<TeamInfoBean> results = new ArrayList();
        ArrayList<TeamInfo> teaminfos = resp.teaminfos;
        if (teaminfos != null && !teaminfos.isEmpty()) {
            Iterator iterator = resp.teaminfos.iterator();
            TeamInfo teamInfo = null;
            // For entries [a, null, b] the result is [bean(a)]. b is dropped because the loop ends
            // at the null entry.
            boolean exit = false;
            // stops at the first null entry
            while(!exit && iterator.hasNext()) {
                teamInfo = (TeamInfo)iterator.next();
                if (teamInfo == null) {
                    exit = true;
                } else {
                    TeamInfoBean teamInfoBean = CommonUtils.toTeamInfoBean(teamInfo, avatarUrl);
                    results.add(teamInfoBean);
                }
            }
        }
        // Success always reports the SUCC code, even when the list is empty or the response had no
        // teaminfos.
        callback.accept(new Pair(TeamCode.SUCC.getCode(), results));
    }
}
