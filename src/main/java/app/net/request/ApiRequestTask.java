/*
 * Runs one OpenAPI request through SdkUtils.requestOpenApi with the values captured at
 * construction, and hands its result to listener.onComplete on the thread that runs the task. Any
 * exception, whether thrown by the request or by onComplete itself, is only logged, so the
 * listener hears nothing when a request fails.
 */
package app.net.request;

import android.content.Context;
import android.os.Bundle;

import com.tencent.tauth.IRequestListener;

import app.context.AppContext;
import app.log.LogUtil;
import app.vip.model.SdkUtils;

/**
 * One OpenAPI request run off the caller's thread; the listener gets the response, a failure is
 * logged.
 */
public class ApiRequestTask implements Runnable {
    public final AppContext appContext;
    public final Context context;
    public final String uri;
    public final Bundle parameters;
    public final String method;
    public final IRequestListener listener;

    public ApiRequestTask(AppContext appContext, Context context, String uri, Bundle parameters, String method, IRequestListener listener) {
        this.appContext = appContext;
        this.context = context;
        this.uri = uri;
        this.parameters = parameters;
        this.method = method;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            // onComplete runs inside the try, so an exception it throws is also just logged.
            listener.onComplete(SdkUtils.requestOpenApi(appContext, context, uri, parameters, method));
        } catch (Exception e) {
            LogUtil.logError("openSDK_LOG.HttpUtils", e);
        }
    }
}
