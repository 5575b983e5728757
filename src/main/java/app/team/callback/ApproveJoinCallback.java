package app.team.callback;

public final class ApproveJoinCallback implements u.j.h.a {
   
   public final TeamManagerImpl teamManager;
   
   public final String teamId;
   
   public final u.j.h.a callback;
   
   public ApproveJoinCallback(TeamManagerImpl teamManager, String teamId, u.j.h.a callback) {
      this.teamManager = teamManager;
      this.teamId = teamId;
      this.callback = callback;
   }
   
   @Override
   public final void accept(Object obj) {
      Integer num = (Integer) obj;
      TeamManagerImpl teamManager = this.teamManager;
      String teamId = this.teamId;
      u.j.h.a callback = this.callback;
      int intValue = num.intValue();
      // Only code 0 starts a member-list reload for teamId, with the caller wrapped in
      // PairFirstForwarder. Any other code goes to the caller unchanged.
      if (intValue == 0) {
         teamManager.fetchTeamMembers(teamId, new PairFirstForwarder(callback));
      } else {
         callback.accept(num);
      }
   }
}
