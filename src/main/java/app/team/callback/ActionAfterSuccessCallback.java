package app.team.callback;

public final class ActionAfterSuccessCallback implements u.j.h.a {
    public final TeamManagerDelegate delegate;
    public final u.j.h.a callback;

    public ActionAfterSuccessCallback(TeamManagerDelegate delegate, u.j.h.a callback) {
        this.delegate = delegate;
        this.callback = callback;
    }

    @Override
    public final void accept(Object obj) {
        Integer num = (Integer) obj;
        TeamManagerDelegate delegate = this.delegate;
        u.j.h.a callback = this.callback;
        int intValue = num.intValue();
        // Only code 0 triggers the team-list reload. Through PairFirstCallback the caller then
        // gets just pair.first. Other codes pass straight through.
        if (intValue == 0) {
            // the delegate's owning team manager reloads the team list
            delegate.teamManager.fetchTeamList(new PairFirstCallback(callback));
        } else {
            callback.accept(num);
        }
    }
}
