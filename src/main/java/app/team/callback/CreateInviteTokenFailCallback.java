package app.team.callback;

import android.util.Pair;

import app.log.LogUtil;
import androidx.core.util.Consumer;

/**
 * Failure path for invite-token creation: logs the failure pair, then reports a Pair of its code and
 * null.
 */
public final class CreateInviteTokenFailCallback implements Consumer {

    public final Consumer callback;

    public CreateInviteTokenFailCallback(Consumer callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(Object obj) {
        Consumer callback = this.callback;
        androidx.core.util.Pair retCode = (androidx.core.util.Pair) obj;
        LogUtil.error("TeamManagerNetService", "createInviteTokenReq fail!, retCode:" + retCode);
        callback.accept(new Pair(retCode.second, (Object) null));
    }
}
