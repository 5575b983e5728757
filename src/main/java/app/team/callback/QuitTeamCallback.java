package app.team.callback;

import com.tencent.teamgallery.common.TeamCode;

public final class QuitTeamCallback implements u.j.h.a {
   
   public final TeamManagerImpl teamManager;
   
   public final u.j.h.a callback;
   
   public QuitTeamCallback(TeamManagerImpl teamManager, u.j.h.a callback) {
      this.teamManager = teamManager;
      this.callback = callback;
   }
   
   @Override
   public final void accept(Object obj) {
      Integer num = (Integer) obj;
      TeamManagerImpl teamManager = this.teamManager;
      u.j.h.a callback = this.callback;
      int intValue = num.intValue();
      // Order matters: the cache is cleared before the team list is refetched. The caller then
      // gets only pair.first. Other codes pass through.
      if (intValue == TeamCode.SUCC.getCode()) {
         teamManager.clearCache();
         teamManager.fetchTeamList(new PairFirstCallbackAlt(callback));
      } else {
         callback.accept(num);
      }
   }
}
