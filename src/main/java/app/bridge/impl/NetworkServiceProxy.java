package app.bridge.impl;

import com.qq.taf.jce.JceStruct;

import app.jce.ErrorCallback;
import app.jce.JceSender;
import app.jce.PushListener;

/**
 * The network service of the EP modules: one per process, handing each call to the JceSender set
 * at start.
 */
public class NetworkServiceProxy implements JceSender {
    public static volatile NetworkServiceProxy instance;
    public static final Object lock = new Object();
    public JceSender client;

    @Override
    public void sendWithTimeout(int cmd, JceStruct req, JceStruct resp, int flags, PushListener listener, long timeoutMs) {
        client.sendWithTimeout(cmd, req, resp, flags, listener, timeoutMs);
    }

    @Override
    public void send(int cmd, JceStruct req, JceStruct resp, int flags, PushListener listener) {
        client.send(cmd, req, resp, flags, listener);
    }

    @Override
    public void setErrorCallback(ErrorCallback callback) {
        client.setErrorCallback(callback);
    }
}
