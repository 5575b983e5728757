package app.team.callback;

import app.log.LogUtil;

/**
 * Failure path for a manage-member request.
 */
public final class ManageMemberFailCallback implements u.j.h.a {
   
   public final int opType;
   
   public final u.j.h.a callback;
   
   public ManageMemberFailCallback(int opType, u.j.h.a callback) {
      this.opType = opType;
      this.callback = callback;
   }
   
   @Override
   public final void accept(Object obj) {
      int opType = this.opType;
      u.j.h.a callback = this.callback;
      u.j.h.c result = (u.j.h.c) obj;
      StringBuilder sb = new StringBuilder();
      sb.append("[opType: ");
      sb.append(opType);
      sb.append(" ]manageTeamMember fail!, errorCode:");
      sb.append(result);
      LogUtil.error("TeamManagerNetService", sb.toString());
      // Logs opType together with the result, then forwards only result.b.
      callback.accept(result.b);
   }
}
