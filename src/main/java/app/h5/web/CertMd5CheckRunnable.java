/*
 * Checks whether an installed package's certificate MD5, as returned by CommonUtils.getCertMd5,
 * matches the one the page supplied, and reports the boolean back through
 * NativeBridge.sendCallback. Arguments arrive as a JSON string with "pkgName" and "certMd5". Parse
 * failures and empty values are reported as error text via AppUtils.postResultTask on the bridge's
 * main handler, and only while the bridge still has a WebView.
 */
package app.h5.web;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.crash.CommonUtils;
import app.util.AppUtils;

public final class CertMd5CheckRunnable implements Runnable {
    public final NativeBridge bridge;
    public final String argsJson;
    public final String sessionId;
    public final int callbackId;
    /**
     * Only used as the name in the parse-error prefix, which reads "invoke <certMd5>, parse
     * arguments exception: <detail>".
     */
    public final String certMd5;

    public CertMd5CheckRunnable(final NativeBridge bridge, final String argsJson, final String sessionId,
                               final int callbackId, final String certMd5) {
        this.bridge = bridge;
        this.argsJson = argsJson;
        this.sessionId = sessionId;
        this.callbackId = callbackId;
        this.certMd5 = certMd5;
    }

    @Override
    public final void run() {
        final NativeBridge bridge = this.bridge;
        final String argsJson = this.argsJson;
        final String sessionId = this.sessionId;
        final int callbackId = this.callbackId;
        final String certMd5 = this.certMd5;

        final String pkgName;
        String md5;
        try {
            // getString throws JSONException when a key is absent, so both keys are required.
            JSONObject jsonObject = new JSONObject(argsJson);
            pkgName = jsonObject.getString("pkgName");
            md5 = jsonObject.getString("certMd5");
        } catch (JSONException e) {
            final String errMessage = AppUtils.concatStringTriple("invoke ", certMd5,
                    ", parse arguments exception: ").append(e.getMessage()).toString();
            if (bridge.webView != null) {
                AppUtils.postResultTask(bridge, sessionId, callbackId, errMessage, bridge.mainHandler);
            }
            return;
        }

        // An empty string is rejected here even though the JSON parsed.
        if (TextUtils.isEmpty(pkgName) || TextUtils.isEmpty(md5)) {
            final String errMessage = "pkgName and certMd5 must not be null or empty";
            if (bridge.webView != null) {
                AppUtils.postResultTask(bridge, sessionId, callbackId, errMessage, bridge.mainHandler);
            }
            return;
        }

        // Stays false if the installed MD5 is empty or the lookup throws; the comparison ignores
        // case, so "0A1B" and "0a1b" match.
        boolean success = false;
        if (TextUtils.isEmpty(pkgName) || TextUtils.isEmpty(md5)) {
            success = false;
        } else {
            try {
                final String installedMd5 = CommonUtils.getCertMd5(CommonUtils.application, pkgName);
                if (!TextUtils.isEmpty(installedMd5)) {
                    success = md5.equalsIgnoreCase(installedMd5);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        bridge.sendCallback(sessionId, callbackId, success);
    }
}
