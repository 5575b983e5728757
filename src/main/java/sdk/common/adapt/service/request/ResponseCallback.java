package sdk.common.adapt.service.request;

import org.json.JSONObject;

/**
 * Receives the transport code and the JSON reply of a RequestService request.
 */
public interface ResponseCallback {
    void onResult(int code, JSONObject response);
}
