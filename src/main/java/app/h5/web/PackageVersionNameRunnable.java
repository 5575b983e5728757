/*
 * Returns the versionName of the package whose name NativeBridge.parseArgument extracts as
 * "pkgName", sending it through NativeBridge.sendCallback.
 */
package app.h5.web;

import android.text.TextUtils;

import app.crash.CommonUtils;
import app.debug.DebugConfig;

public class PackageVersionNameRunnable implements Runnable {
    public final NativeBridge bridge;
    public final String sessionId;
    public final int callbackId;
    public final String key;
    public final String value;

    public PackageVersionNameRunnable(NativeBridge bridge, String sessionId, int callbackId, String key, String value) {
        this.bridge = bridge;
        this.sessionId = sessionId;
        this.callbackId = callbackId;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        final String packageName = bridge.parseArgument(sessionId, callbackId, key, value, "pkgName", false);
        // Null or empty names stop here; this class then makes no sendCallback call.
        if (TextUtils.isEmpty(packageName)) {
            String tag = NativeBridge.EMPTY_STRING;
            boolean debug = DebugConfig.enabled;
            return;
        }

        // Left null when the package is missing or PackageManager throws, and null is what
        // sendCallback then receives; an installed app without a versionName also yields null.
        String versionName = null;
        try {
            versionName = CommonUtils.application.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        bridge.sendCallback(sessionId, callbackId, versionName);
    }
}
