/*
 * Answers whether a package is installed. parseArgument pulls a non-empty pkgName from the params
 * and reports any problem to the page itself; the boolean from CommonUtils.isPackageInstalled is
 * sent back through sendCallback.
 */
package app.h5.web;

import android.text.TextUtils;

import app.crash.CommonUtils;
import app.debug.DebugConfig;

public final class GetPackageNameTask implements Runnable
{
    public final NativeBridge bridge;

    public final String sessionId;

    public final int callbackId;

    public final String methodName;

    public final String params;

    public GetPackageNameTask (final NativeBridge bridge, final String sessionId, final int callbackId, final String methodName, final String params)
    {
        this.bridge = bridge;
        this.sessionId = sessionId;
        this.callbackId = callbackId;
        this.methodName = methodName;
        this.params = params;
    }

    @Override
    public final void run ()
    {
        final NativeBridge bridge = this.bridge;
        final String sessionId = this.sessionId;
        final int callbackId = this.callbackId;
        final String packageName = bridge.parseArgument (sessionId, callbackId, this.methodName, this.params, "pkgName", false);
        // parseArgument returns null or an empty string only after it has already posted an error
        // reply, so the else branch sends nothing further.
        if (!TextUtils.isEmpty (packageName))
        {
            bridge.sendCallback (sessionId, callbackId, CommonUtils.isPackageInstalled (CommonUtils.application, packageName));
        }
        else
        {
            final boolean debug = DebugConfig.enabled;
        }
    }
}
