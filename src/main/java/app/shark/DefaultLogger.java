package app.shark;

import app.log.LogUtil;

/** Passes shark status lines to the app log. */
public class DefaultLogger extends StatusCallback {
    @Override
    public void onStatus(int msgType, String status, String accountId) {
        LogUtil.debug(status, accountId);
    }
}
