/*
 * Gathers the signed-in account's details from the AccountBridge service into one JSON reply and
 * posts a JsCallbackRunnable with it on the main handler. The reply carries the session and
 * callback ids, an empty err_msg, account id, open id, nickname, face URL, token, phone and an
 * online/none login state. A JSONException is reported to the page through AppUtils.postResultTask
 * with the method name and message, but only while a WebView is attached.
 */
package app.h5.web;

import android.text.TextUtils;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import app.debug.DebugConfig;
import app.util.AppUtils;
import service.ServiceLocator;
import service.account.AccountBridge;

public final class GetUserInfoTask implements Runnable
{

    public final NativeBridge bridge;
    public final String params;
    public final String sessionId;
    public final int callbackId;
    public final String methodName;

    public GetUserInfoTask(NativeBridge bridge, String params, String sessionId, int callbackId, String methodName)
    {
        this.bridge = bridge;
        this.params = params;
        this.sessionId = sessionId;
        this.callbackId = callbackId;
        this.methodName = methodName;
    }

    @Override
    public void run()
    {
        NativeBridge bridge = this.bridge;
        String params = this.params;
        String sessionId = this.sessionId;
        int callbackId = this.callbackId;
        String methodName = this.methodName;
        Objects.requireNonNull(bridge);
        JSONObject object = new JSONObject();
        if (!TextUtils.isEmpty(params))
        {
            try
            {
                // The src value is read and discarded; malformed params are printed and do not
                // stop the reply from being built.
                new JSONObject(params).optString("src");
            }
            catch (JSONException ex)
            {
                ex.printStackTrace();
            }
        }
        try
        {
            // Unlike CallbackRunnable, the ids keep their types here, so callbackId goes in as a
            // JSON number.
            object.put("sessionId", sessionId);
            object.put("callbackId", callbackId);
            object.put("err_msg", "");
            object.put("", 0);
            AccountBridge account = ServiceLocator.get(AccountBridge.class);
            object.put("", account.getAccountId());
            object.put("wx_productOpenId", account.getOpenId());
            // the nickname ends up inside a quoted script string
            object.put("wx_nickname",
                    account.name().replaceAll("\\\\", "\\\\\\\\").replaceAll("'", "").replaceAll("\"", "\\\\\""));
            object.put("wx_faceUrl", account.getFaceUrl());
            object.put("accountid", account.getAccountId());
            object.put("token", account.getToken());
            object.put("", account.getAccountId());
            object.put("phone", ServiceLocator.get(AccountBridge.class).getPhone());
            // The login state value is cast to Boolean and unboxed: true gives online and false
            // gives none. A null value would throw NullPointerException out of run, since only
            // JSONException is caught.
            object.put("state", ((Boolean) account.getLoginState().getValue()).booleanValue() ? "online" : "none");
            object.toString();
            boolean debug = DebugConfig.enabled;
            bridge.mainHandler.post(new JsCallbackRunnable(bridge, object));
        }
        catch (JSONException ex)
        {
            ex.printStackTrace();
            String message = "invoke " + methodName + ", exception: " + ex.getMessage();
            if (bridge.webView != null)
            {
                AppUtils.postResultTask(bridge, sessionId, callbackId, message, bridge.mainHandler);
            }
        }
    }
}
