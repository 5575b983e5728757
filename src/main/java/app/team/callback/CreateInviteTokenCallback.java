package app.team.callback;

import android.util.Pair;

import com.tencent.teamgallery.common.TeamCode;
import com.tencent.teamgallery.team.protocol.CreateInviteTokenResp;

import app.log.LogUtil;

/**
 * Turns the invite-token reply into a Pair of code and token for the caller.
 */
public final class CreateInviteTokenCallback implements u.j.h.a {
   
   public final u.j.h.a callback;
   
   public CreateInviteTokenCallback(u.j.h.a callback) {
      this.callback = callback;
   }
   
   @Override
   public final void accept(Object obj) {
      CreateInviteTokenResp createInviteTokenResp = (CreateInviteTokenResp) obj;
      u.j.h.a callback = this.callback;
      // The server retcode is forwarded as is, so the caller must check it before using the token.
      if (createInviteTokenResp != null) {
         StringBuilder sb = new StringBuilder();
         sb.append("createInviteTokenResp.retCode:");
         sb.append(createInviteTokenResp.retcode);
         sb.append(" | inviteToken:");
         sb.append(createInviteTokenResp.inviteToken);
         LogUtil.info("TeamManagerNetService", sb.toString());
         callback.accept(new Pair(Integer.valueOf(createInviteTokenResp.retcode), createInviteTokenResp.inviteToken));
         return;
      }
      // A null reply becomes (FAIL, null), so the caller always receives a Pair.
      LogUtil.error("TeamManagerNetService", "createInviteTokenResp null!");
      callback.accept(new Pair(Integer.valueOf(TeamCode.FAIL.getCode()), null));
   }
}
