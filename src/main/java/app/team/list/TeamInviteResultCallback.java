/*
 * Two-argument callback that carries the presenter, dialog helper, account string and activity. It
 * forwards each result, a Boolean and a String, to a RenameResultRunnable posted on the
 * presenter's titleView.
 */
package app.team.list;

import android.app.Activity;

import app.lambda.DialogHelper;
import kotlin.jvm.functions.Function2;

public final class TeamInviteResultCallback implements Function2 {
    public final TeamMainView presenter;
    public final DialogHelper item;
    public final String account;
    public final Activity activity;

    public TeamInviteResultCallback(TeamMainView teamMainView, DialogHelper dialogHelper, String str, Activity activity) {
        this.presenter = teamMainView;
        this.item = dialogHelper;
        this.account = str;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // View.post runs the runnable on the UI thread. The arguments are cast unchecked, so the
        // first must be a Boolean or null and the second a String or null. The callback always
        // returns null.
        this.presenter.titleView.post(new RenameResultRunnable(this.presenter, (Boolean) obj, this.item, (String) obj2, this.account, this.activity));
        return null;
    }
}
