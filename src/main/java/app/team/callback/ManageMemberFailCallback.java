/*
 * Failure side of a member-management request, tagged with the operation code it was built for so
 * that its log lines show which operation failed.
 */
package app.team.callback;

import androidx.core.util.Consumer;
import androidx.core.util.Pair;

import app.log.LogUtil;

public final class ManageMemberFailCallback implements Consumer {
   
   public final int opType;
   
   public final Consumer callback;
   
   public ManageMemberFailCallback(int opType, Consumer callback) {
      this.opType = opType;
      this.callback = callback;
   }
   
   @Override
   public final void accept(Object obj) {
      int opType = this.opType;
      Consumer callback = this.callback;
      // The Pair here is the androidx Pair, and its first element appears only in the log.
      Pair result = (Pair) obj;
      StringBuilder sb = new StringBuilder();
      sb.append("[opType: ");
      sb.append(opType);
      sb.append(" ]manageTeamMember fail!, errorCode:");
      sb.append(result);
      LogUtil.error("TeamManagerNetService", sb.toString());
      // Logs opType together with the result, then forwards only result.second.
      callback.accept(result.second);
   }
}
