package app.team.callback;

import android.util.Pair;

import app.log.LogUtil;
import common.util.callback.Callback;
import common.util.callback.Pair2;

/**
 * Failure path for invite-token creation: logs the Pair2, then reports a Pair of its code and
 * null.
 */
public final class CreateInviteTokenFailCallback implements Callback {

    public final Callback callback;

    public CreateInviteTokenFailCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(Object obj) {
        Callback callback = this.callback;
        Pair2 retCode = (Pair2) obj;
        LogUtil.error("TeamManagerNetService", "createInviteTokenReq fail!, retCode:" + retCode);
        callback.accept(new Pair(retCode.code, (Object) null));
    }
}
