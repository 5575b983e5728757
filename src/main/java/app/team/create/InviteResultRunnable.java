/*
 * Handles an invite result posted by InviteResultConsumer. A failure code that maps to a TeamCode
 * shows its error message as a red tip. Success routes to the Flutter team invite page with the
 * account's name, the team's name and id, a QR code URL and the need_approve flag.
 */
package app.team.create;

import android.os.Bundle;
import android.util.Pair;

import com.tencent.teamgallery.common.TeamCode;
import com.tencent.teamgallery.widget.toast.TipType;

import app.router.UriRouter;
import app.toast.TipToastUtils;
import service.ServiceLocator;
import service.account.AccountBridge;

public final class InviteResultRunnable implements Runnable {

    public final InviteResultConsumer consumer;
    public final Pair result;

    @Override
    public final void run() {
        Integer resultCode = (Integer) this.result.first;
        // A null code counts as failure, but since no TeamCode is looked up for it, nothing is
        // shown.
        if (resultCode == null || resultCode.intValue() != TeamCode.SUCC.getCode()) {
            TeamCode code = resultCode == null ? null : TeamCode.Companion.findCode(resultCode.intValue());
            if (code != null) {
                String errorMsg = code.getErrorMsg();
                TipToastUtils.showTip(errorMsg, TipType.TYPE_RED, false, null, null);
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("userName", ServiceLocator.getBlock(AccountBridge.class).name());
            bundle.putString("teamName", this.consumer.teamInfo.teamName);
            bundle.putString("teamID", this.consumer.teamInfo.teamId);
            // The URL is the fixed qrcode endpoint with the token from second appended as the
            // inviteToken query parameter; for a token "abc" it ends in "?inviteToken=abc".
            bundle.putString("url", "https://gallery.example/api/public/qrcode" + "?inviteToken=" + ((String) this.result.second));
            bundle.putBoolean("need_approve", this.consumer.needApprove);

            UriRouter router = UriRouter.Holder.instance;
            router.extras = bundle;
            router.path = "/flutter/team_invite_page";
            router.navigate();
        }
    }

    public InviteResultRunnable(InviteResultConsumer inviteResultConsumer, Pair pair) {
        this.consumer = inviteResultConsumer;
        this.result = pair;
    }
}
