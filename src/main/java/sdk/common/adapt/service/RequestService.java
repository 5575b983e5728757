package sdk.common.adapt.service;

import org.json.JSONObject;

import sdk.common.adapt.service.request.ResponseCallback;

/**
 * Sends a JSON request to a function of a backend module (e.g. "vip", "getVipProds").
 */
public interface RequestService {
    void sendRequest(String module, String function, JSONObject payload, String method, int timeout, ResponseCallback callback);
}
