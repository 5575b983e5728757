package app.shark;

import app.jce.ErrorCallback;
import app.log.LogUtil;
import app.shark.api.SharkEnvironment;

/**
 * Traces the stages of each request and hands the registration result (code and guid) to the
 * listener the app sets; a result that came first is handed over when the listener is set.
 */
public class SessionHandler {
    public static final String TAG = "SharkSession";
    public final SharkEnvironment env;
    public final SharkImpl impl;
    public ErrorCallback errorCallback;
    public Integer resultCode;
    public String resultGuid;

    public SessionHandler(SharkEnvironment env, SharkImpl impl) {
        this.env = env;
        this.impl = impl;
    }

    public void trace(String channel, int stage, SharkSession.Request req, int code, int length) {
        LogUtil.debug(TAG, channel + " stage " + stage + " batch " + req.entryId + " code " + code + " bytes " + length);
    }

    public void report(int seq, int cmd, int stage, int code, Object extra) {
        LogUtil.debug(TAG, "seq " + seq + " cmd " + cmd + " stage " + stage + " code " + code);
    }

    /** Callbacks run on the normal pool; no session is marked urgent. */
    public boolean isUrgent() {
        return false;
    }

    public void setErrorCallback(ErrorCallback callback) {
        Integer code;
        synchronized (this) {
            this.errorCallback = callback;
            code = resultCode;
        }
        if (code != null && callback != null) {
            callback.onError(code, resultGuid);
        }
    }

    public void reportResult(int code, String guid) {
        ErrorCallback callback;
        synchronized (this) {
            resultCode = code;
            resultGuid = guid;
            callback = errorCallback;
        }
        LogUtil.info(TAG, "registration result " + code + ", guid " + guid);
        if (callback != null) {
            callback.onError(code, guid);
        }
    }
}
