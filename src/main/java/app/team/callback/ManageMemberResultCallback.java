/*
 * Success side of a member-management request: it logs the response's retcode under the operation
 * code, or an error when the response is null, and forwards the response object unchanged.
 */
package app.team.callback;

import androidx.core.util.Consumer;

import com.tencent.teamgallery.team.protocol.ManageTeamMemberResp;

import app.log.LogUtil;
import app.util.AppUtils;

public final class ManageMemberResultCallback implements Consumer {
   
   public final int opType;
   
   public final Consumer callback;
   
   public ManageMemberResultCallback(int opType, Consumer callback) {
      this.opType = opType;
      this.callback = callback;
   }
   
   @Override
   public final void accept(Object obj) {
      ManageTeamMemberResp manageTeamMemberResp = (ManageTeamMemberResp) obj;
      int opType = this.opType;
      Consumer callback = this.callback;
      // A null response is still passed on, so the downstream callback must handle null.
      if (manageTeamMemberResp == null) {
         StringBuilder sb = new StringBuilder();
         sb.append("[opType: ");
         sb.append(opType);
         sb.append(" ]manageTeamMemberResp null!");
         LogUtil.error("TeamManagerNetService", sb.toString());
      } else {
         StringBuilder sb2 = new StringBuilder();
         sb2.append("[opType: ");
         sb2.append(opType);
         sb2.append(" ]manageTeamMemberResp.retCode:");
         AppUtils.logBuilderInt(sb2, manageTeamMemberResp.retcode, "TeamManagerNetService");
      }
      // Reading the retcode is left to the downstream callback; this class neither checks nor
      // converts it.
      callback.accept(manageTeamMemberResp);
   }
}
