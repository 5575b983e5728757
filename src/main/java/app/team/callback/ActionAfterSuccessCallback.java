/*
 * Reacts to an Integer result code: on 0 it asks the team manager for a fresh team list and hands
 * the caller only the first element of that fetch's Pair, otherwise it passes the code straight to
 * the wrapped callback.
 */
package app.team.callback;

import androidx.core.util.Consumer;

public final class ActionAfterSuccessCallback implements Consumer {
    public final TeamManagerImpl delegate;
    public final Consumer callback;

    public ActionAfterSuccessCallback(TeamManagerImpl delegate, Consumer callback) {
        this.delegate = delegate;
        this.callback = callback;
    }

    @Override
    public final void accept(Object obj) {
        Integer num = (Integer) obj;
        TeamManagerImpl delegate = this.delegate;
        Consumer callback = this.callback;
        int intValue = num.intValue();
        // Only the literal 0 counts as success here, so a code such as 5 goes to the caller
        // unchanged and nothing is reloaded.
        if (intValue == 0) {
            // the delegate's owning team manager reloads the team list
            delegate.fetchTeamList(new PairFirstCallback(callback));
        } else {
            callback.accept(num);
        }
    }
}
