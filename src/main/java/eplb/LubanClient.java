/*
 * Builds a request from an app name, a function name and JSON arguments, and sends it through the
 * JCE sender as command 4820 with the given timeout. The reply becomes a result code plus a JSON
 * object for the caller. Arguments become either a URL-encoded query string or JSON text in the
 * request body, depending on the method. The callback is cast to CallbackWrapper, and its delegate
 * receives the result.
 */
package eplb;

import service.ServiceLocator;

import com.qq.taf.jce.JceStruct;

import app.jce.JceSender;
import app.jce.PushListener;
import app.log.LogUtil;
import app.network3.RequestSender;
import app.bridge.impl.CallbackWrapper;
import sdk.common.adapt.service.request.ResponseCallback;

import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONObject;

public class LubanClient implements RequestSender {

    @Override
    public void send(String appName, String functionName, JSONObject args, String reqType, int timeOut, final RequestCallback callback) {
        // A missing function or app name throws before any request is built.
        if (functionName == null) {
            throw new RuntimeException("function name is null!");
        } else if (appName == null) {
            throw new RuntimeException("luban need init with app name!");
        } else {
            LubanRequest req = new LubanRequest();
            boolean firstKey = true;
            req.head = new RequestHead();
            req.head.appName = appName;
            req.head.functionName = functionName;
            // Any reqType other than exactly "GET", including null or "get", selects POST.
            req.head.method = ("GET".equals(reqType) ? HttpMethod.GET : HttpMethod.POST).getValue();
            if (args != null) {
                // GET sends the arguments as a url-encoded query string, POST as JSON
                if (req.head.method == 0) {
                    Iterator<String> keys = args.keys();
                    StringBuilder requestParams = new StringBuilder();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        // firstKey puts "&" only between pairs. Keys are appended as they are and
                        // only values are URL-encoded, so {a:"1 2", b:"x"} becomes "a=1+2&b=x", in
                        // the order keys() yields.
                        if (!firstKey) {
                            requestParams.append("&");
                        }
                        firstKey = false;
                        requestParams.append(key);
                        requestParams.append("=");
                        try {
                            requestParams.append(URLEncoder.encode(args.getString(key), "utf-8"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    req.body = requestParams.toString().getBytes();
                } else {
                    // With null args the body stays null and is left out when the request is
                    // serialized.
                    req.body = args.toString().getBytes();
                }
            }
            ServiceLocator.get(JceSender.class).send(4820, req, new LubanResponse(), timeOut, new PushListener() {
                @Override
                public void onPush(int dataType, int subDataType, int result, int retCode, JceStruct rsp) {
                    LogUtil.debug("luban", "onFinish: " + result);
                    JSONObject jSONObject = new JSONObject();
                    try {
                        jSONObject.put("data", "");
                        if (result == 0) {
                            LubanResponse resp = (LubanResponse) rsp;
                            // A zero transport result is replaced by the server's code. For
                            // example, transport 0 with server code 7 gives the callback 7 with
                            // data "". A nonzero transport result is passed on unchanged.
                            result = resp.code;
                            if (result == 0) {
                                String respStr = new String(resp.body);
                                try {
                                    // The body is parsed as a JSON object when possible and
                                    // otherwise kept as a raw string. For example, "ok" gives data
                                    // "ok".
                                    jSONObject.put("data", new JSONObject(respStr));
                                } catch (Exception e) {
                                    jSONObject.put("data", respStr);
                                }
                                LogUtil.debug("luban", "onFinish: luban resp = " + respStr);
                            }
                        }
                    } catch (Exception e2) {
                        // Errors here are only printed; the callback still runs with whatever
                        // result and data were set so far.
                        e2.printStackTrace();
                    }
                    if (callback != null) {
                        // The result reaches only the wrapper's delegate, and nothing is delivered
                        // when the callback or its delegate is null.
                        ResponseCallback delegate = ((CallbackWrapper) callback).delegate;
                        if (delegate != null) {
                            delegate.onResult(result, jSONObject);
                        }
                    }
                }
            });
        }
    }
}
