/*
 * Reduces the unregistration status reply to one Boolean that is true only when retcode and
 * unregisterable_status are both 0; for example retcode 0 with status 2 gives false.
 */
package app.account;

import androidx.core.util.Consumer;

import com.tencent.teamgallery.mine.jce.QueryUnRegisterStatusResp;

import app.log.LogUtil;

public final class CanUnregisterCallback implements Consumer {
    public final Consumer callback;

    @Override
    public final void accept(Object obj) {
        Consumer callback = this.callback;
        QueryUnRegisterStatusResp resp = (QueryUnRegisterStatusResp) obj;
        LogUtil.debug("AccountImpl", new StringBuilder("canUnRegister:").append(resp.retcode).append(" ").append(resp.unregisterable_status).toString());
        callback.accept(resp.retcode == 0 && resp.unregisterable_status == 0);
    }

    public CanUnregisterCallback(Consumer callback) {
        this.callback = callback;
    }
}
