/*
 * Turns a CreateInviteTokenResp into an android.util.Pair of return code and invite token for the
 * caller.
 */
package app.team.callback;

import androidx.core.util.Consumer;

import android.util.Pair;

import com.tencent.teamgallery.common.TeamCode;
import com.tencent.teamgallery.team.protocol.CreateInviteTokenResp;

import app.log.LogUtil;

public final class CreateInviteTokenCallback implements Consumer {
   
   public final Consumer callback;
   
   public CreateInviteTokenCallback(Consumer callback) {
      this.callback = callback;
   }
   
   @Override
   public final void accept(Object obj) {
      CreateInviteTokenResp createInviteTokenResp = (CreateInviteTokenResp) obj;
      Consumer callback = this.callback;
      // Any non-null response is forwarded as it is, even when retcode signals failure, so the
      // caller must check the code before using the token.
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
      LogUtil.error("TeamManagerNetService", "createInviteTokenResp null!");
      // A null response becomes (FAIL code, null), the same shape that CreateInviteTokenTask sends
      // for its local failures.
      callback.accept(new Pair(Integer.valueOf(TeamCode.FAIL.getCode()), null));
   }
}
