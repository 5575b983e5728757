/*
 * Handles a team member list response for one team id. Failures reach the caller as (code, null):
 * FAIL for a null response, or else the server's retcode. On success it logs the member count and
 * each member, then converts each non-null TeamMemberInfo into a bean tagged with the stored team
 * id and sends (SUCC code, list).
 */
package app.team.callback;

import androidx.core.util.Consumer;

import android.util.Pair;

import com.tencent.teamgallery.common.TeamCode;
import com.tencent.teamgallery.team.protocol.GetTeamMemberListResp;
import com.tencent.teamgallery.team.protocol.TeamMemberInfo;

import app.crash.CommonUtils;
import app.log.LogUtil;

import java.util.ArrayList;

public final class GetTeamMemberListCallback implements Consumer {
   
   public final String teamId;
   
   public final Consumer callback;
   
   public GetTeamMemberListCallback(String teamId, Consumer callback) {
      this.teamId = teamId;
      this.callback = callback;
   }
   
   @Override
   public final void accept(Object obj) {
      GetTeamMemberListResp resp = (GetTeamMemberListResp) obj;
      if (resp == null || resp.retcode != TeamCode.SUCC.getCode()) {
         LogUtil.error("TeamManagerNetService", resp == null ? "getTeamMemberListResp null!" : "retcode:" + resp.retcode);
         callback.accept(new Pair(Integer.valueOf(resp != null ? resp.retcode : TeamCode.FAIL.getCode()), null));
         return;
      }
      StringBuilder sb = new StringBuilder();
      sb.append("getTeamMemberListResp.retCode:");
      sb.append(resp.retcode);
      sb.append(" | members Size:");
      // A null member list is logged as size 0.
      sb.append(resp.members == null ? 0 : resp.members.size());
      LogUtil.info("TeamManagerNetService", sb.toString());
      StringBuilder sb2 = new StringBuilder();
      sb2.append("getTeamMemberListResp.member:");
      ArrayList<TeamMemberInfo> arrayList = resp.members;
      StringBuilder sb3 = new StringBuilder();
      if (arrayList != null && !arrayList.isEmpty()) {
         for (TeamMemberInfo teamMemberInfo : arrayList) {
            sb3.append(CommonUtils.toTeamMemberInfoBean(teamMemberInfo, teamId));
            sb3.append("\n");
         }
      }
      sb2.append(sb3.toString());
      LogUtil.info("TeamManagerNetService", sb2.toString());
      // The list given to the caller is never null. A null or empty members field gives an empty
      // list, and members [a, null, b] give two beans.
      ArrayList arrayList2 = new ArrayList();
      ArrayList<TeamMemberInfo> arrayList3 = resp.members;
      if (!(arrayList3 == null || arrayList3.isEmpty())) {
         for (TeamMemberInfo teamMemberInfo2 : resp.members) {
            if (teamMemberInfo2 != null) {
               arrayList2.add(CommonUtils.toTeamMemberInfoBean(teamMemberInfo2, teamId));
            }
         }
      }
      callback.accept(new Pair(Integer.valueOf(TeamCode.SUCC.getCode()), arrayList2));
   }
}
