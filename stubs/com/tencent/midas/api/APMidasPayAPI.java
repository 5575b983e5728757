// Stand-in for the Midas pay SDK (billing): no Midas service here, so every pay is answered unpaid
// (cancelled), on the main thread as the SDK answers.
package com.tencent.midas.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.tencent.midas.api.request.APMidasBaseRequest;

public class APMidasPayAPI {
    /** The answer of every pay; package-private, so only a test in this package can change it. */
    static int resultCode = 2;
    static int payState = 1;

    public static void setPath(String path) {
    }

    public static void setEnv(String env) {
    }

    public static void setLogEnable(boolean enable) {
    }

    public static void init(Context context, APMidasBaseRequest request) {
    }

    public static void launchPay(Activity activity, APMidasBaseRequest request, IAPMidasPayCallBack callBack) {
        APMidasResponse response = new APMidasResponse();
        response.resultCode = resultCode;
        response.payState = payState;
        response.provideState = -1;
        new Handler(Looper.getMainLooper()).post(() -> callBack.MidasPayCallBack(response));
    }

    public static void h5PayInit(Activity activity, WebView webView) {
    }

    /** 0 when the alert was a pay message the SDK took; none is taken here. */
    public static int h5PayHook(Activity activity, WebView webView, String url, String message, JsResult result) {
        return -1;
    }
}
