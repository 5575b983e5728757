/*
 * Contract for sending a JSON payload by command and business name, with a retry count and
 * callback.
 */
package app.network3;

import org.json.JSONObject;

public interface RequestSender {
    void send(String cmd, String biz, JSONObject payload, String mid, int retryCount, RequestCallback callback);

    public interface RequestCallback {

    }
}
