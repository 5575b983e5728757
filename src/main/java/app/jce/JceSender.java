/*
 * Contract for sending a JCE request/response struct pair under a command id, optionally with an
 * explicit timeout, and for registering an error callback.
 */
package app.jce;

import com.qq.taf.jce.JceStruct;

public interface JceSender {
    void sendWithTimeout(int cmd, JceStruct req, JceStruct resp, int timeout, PushListener listener, long timeoutMs);

    void send(int cmd, JceStruct req, JceStruct resp, int timeout, PushListener listener);

    void setErrorCallback(ErrorCallback callback);
}
