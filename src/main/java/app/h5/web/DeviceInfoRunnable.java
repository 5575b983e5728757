/*
 * Answers a page's request for one device or account value named by the "key" field of a JSON
 * argument string. A known key maps to one source, and the value goes back through
 * NativeBridge.sendCallback, with null replaced by an empty string. A missing key, an unsupported
 * key or a failing lookup is reported as error text through AppUtils.postResultTask on the
 * bridge's main handler, only while the bridge has a WebView.
 */
package app.h5.web;

import android.os.Build;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.config.ConfigManager;
import app.config.DeviceConstants;
import service.ServiceLocator;
import service.account.AccountBridge;
import app.util.AppUtils;
import app.debug.DebugConfig;

public final class DeviceInfoRunnable implements Runnable {
    public final NativeBridge bridge;
    public final String argsJson;
    public final String sessionId;
    public final int callbackId;
    public final String methodName;

    public DeviceInfoRunnable(final NativeBridge bridge, final String argsJson, final String sessionId,
                               final int callbackId, final String methodName) {
        this.bridge = bridge;
        this.argsJson = argsJson;
        this.sessionId = sessionId;
        this.callbackId = callbackId;
        this.methodName = methodName;
    }

    @Override
    public final void run() {
        final NativeBridge bridge = this.bridge;
        final String argsJson = this.argsJson;
        final String sessionId = this.sessionId;
        final int callbackId = this.callbackId;
        final String methodName = this.methodName;

        String key = null;
        // Null or empty argsJson, bad JSON or an absent "key" all leave key null, so the request
        // ends in the argument-key error below.
        if (!TextUtils.isEmpty(argsJson)) {
            try {
                JSONObject jsonObject = new JSONObject(argsJson);
                key = jsonObject.getString("key");
            } catch (JSONException e) {
                key = null;
            }
        }

        if (TextUtils.isEmpty(key)) {
            final String errorMessage = AppUtils.
                    concatStringsThree("invoke ", methodName, ", argument key must be set");
            if (bridge.webView != null) {
                AppUtils.postResultTask(bridge, sessionId, callbackId, errorMessage, bridge.mainHandler);
            }
            return;
        }

        boolean debug = DebugConfig.enabled;

        String value = null;
        String errMsg = null;
        // Keys are matched exactly and case-sensitively; "guid" returns ConfigManager.channel,
        // "phone_number" returns the AccountBridge account id, and "build_no" returns the fixed
        // string "1100".
        if (key.equals("guid")) {
            try {
                value = ConfigManager.channel;
            } catch (Exception e) {
                // getMessage() can be null; then errMsg stays null and the request is answered
                // with an empty value rather than an error.
                errMsg = e.getMessage();
            }
        } else if (key.equals("imei")) {
            value = DeviceConstants.imei;
        } else if (key.equals("phone_number")) {
            try {
                value = ServiceLocator.get(AccountBridge.class).getAccountId();
            } catch (Exception e) {
                errMsg = e.getMessage();
            }
        } else if (key.equals("lc")) {
            value = ConfigManager.getLocaleCode();
        } else if (key.equals("android_os_build_model")) {
            try {
                value = DeviceConstants.model;
            } catch (Exception e) {
                errMsg = e.getMessage();
            }
        } else if (key.equals("android_os_build_version_release")) {
            try {
                value = Build.VERSION.RELEASE;
            } catch (Exception e) {
                errMsg = e.getMessage();
            }
        } else if (key.equals("build_no")) {
            try {
                value = "1100";
            } catch (Exception e) {
                errMsg = e.getMessage();
            }
        } else {
            // Any key not listed above ends here and is reported as an error that includes the
            // key.
            errMsg = AppUtils.concatStrings("unsupported key: ", key);
        }

        if (errMsg != null) {
            if (bridge.webView != null) {
                AppUtils.postResultTask(bridge, sessionId, callbackId, errMsg, bridge.mainHandler);
            }
        } else {
            // A key whose source is null, such as an unset imei, still succeeds with "".
            if (null == value) {
                value = "";
            }
            bridge.sendCallback(sessionId, callbackId, value);
        }
    }
}
