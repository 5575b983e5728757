/*
 * Implements RequestService by passing each request to the RequestSender from ServiceLocator.
 */
package app.bridge.impl;

import service.ServiceLocator;

import org.json.JSONObject;

import sdk.common.adapt.service.RequestService;
import sdk.common.adapt.service.request.ResponseCallback;
import app.network3.RequestSender;

public class RequestProxy implements RequestService {


    @Override
    public void sendRequest(String str, String str2, JSONObject json, String str3, int i2, ResponseCallback callback) {
        RequestSender service = ServiceLocator.get(RequestSender.class);
        // RequestSender takes its own callback type, so the ResponseCallback is wrapped in a new
        // CallbackWrapper; every other argument passes through as is.
        service.send(str, str2, json, str3, i2, new CallbackWrapper(callback));
    }
}
