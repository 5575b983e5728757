/*
 * Turns a login result Pair into screen changes: first holds a TeamCode number and second a list.
 * It clears the current tip and re-enables the tvWeChatLogin button before looking at the result.
 * On success it shows a green tip, routes by whether the list has items, and finishes the
 * activity. Otherwise it shows the matching TeamCode error text as a red tip.
 */
package app.login.action;

import android.util.Pair;
import android.widget.TextView;

import com.tencent.teamgallery.common.TeamCode;
import com.tencent.teamgallery.mine.R;
import com.tencent.teamgallery.mine.login.LoginActivity;
import com.tencent.teamgallery.widget.toast.TipType;

import java.util.List;

import app.router.UriRouter;
import app.toast.TipToastUtils;

public final class LoginSuccessTask implements Runnable {
    public final Pair result;
    public final LoginResultConsumer owner;

    public LoginSuccessTask(LoginResultConsumer owner, Pair result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void run() {
        LoginActivity loginActivity = owner.activity;
        TipToastUtils.removeTipFromActivity(loginActivity);
        // The button is re-enabled on both outcomes, so a failed attempt can be retried.
        TextView tvWeChatLogin = (TextView) owner.activity.findViewById(R.id.tvWeChatLogin);
        tvWeChatLogin.setEnabled(true);
        if (result.first != null && ((Integer) result.first).intValue() == TeamCode.SUCC.getCode()) {
            final String toastMsg = loginActivity.getString(R.string.mine_login_success);
            TipToastUtils.showTip(toastMsg, TipType.TYPE_GREEN, false, null, null);
        }
        final Integer first = (Integer) result.first;
        if (first != null && first.intValue() == TeamCode.SUCC.getCode()) {
            final List second = (List) result.second;
            // A null or empty list means no teams. For example, (SUCC code, []) routes to
            // /mine/join_or_create_team, while a one-item list routes to /main_top/main_activity.
            if (second == null || second.isEmpty()) {
                UriRouter router = UriRouter.Holder.instance;
                router.path = "/mine/join_or_create_team";
                router.navigate();
            } else {
                UriRouter router = UriRouter.Holder.instance;
                router.path = "/main_top/main_activity";
                router.navigate();
            }
            owner.activity.finish();
        } else {
            final TeamCode.TeamCodeLookup lookup = TeamCode.Companion;
            final Object o = result.first;
            // A null first, or a number with no matching TeamCode, shows no tip at all.
            final TeamCode code = o == null ? null : lookup.findCode(((Number) o).intValue());
            if (code != null) {
                final String msg = code.getErrorMsg();
                if (msg != null) {
                    TipToastUtils.showTip(msg, TipType.TYPE_RED, false, null, null);
                }
            }
        }
    }
}
