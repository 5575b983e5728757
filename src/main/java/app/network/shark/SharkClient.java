/*
 * Puts the JceSender interface in front of one SharkImpl. The constructor fills a SharkConfig
 * (context, package and process name, fixed app id and names, the SharkDelegate logger and an
 * environment), builds the SharkImpl and starts its queue. After that, send and sendWithTimeout
 * pass each request straight to submitSimpleRequest, and setErrorCallback forwards to the session
 * handler.
 */
package app.network.shark;

import android.content.Context;

import com.qq.taf.jce.JceStruct;

import app.jce.ErrorCallback;
import app.jce.JceSender;
import app.jce.PushListener;
import app.shark.SharkImpl;
import app.shark.api.SharkConfig;
import app.shark.api.SharkEnvironment;

/**
 * The app's JceSender: builds the shark instance (settings, environment, SharkImpl) and submits
 * each request to it. The int argument of send is the request's flags.
 */
public class SharkClient implements JceSender {
    public final SharkImpl shark;

    public SharkClient(Context context) {
        SharkConfig config = new SharkConfig();
        config.context = context;
        config.appId = 1;
        config.logger = new SharkDelegate();
        config.sharkPkg = context.getPackageName();
        config.processName = context.getPackageName();
        config.instanceName = "teamgallery";
        config.name = "teamgallery";
        // Built after sharkPkg is set, because the environment is given that package name.
        config.env = new SharkEnvironment(context, config.sharkPkg);
        this.shark = new SharkImpl(config);
        // The queue is started in the constructor, so the client can submit as soon as it exists.
        this.shark.queue.start();
    }

    @Override
    public void sendWithTimeout(int cmd, JceStruct req, JceStruct resp, int flags, PushListener listener, long timeoutMs) {
        shark.submitSimpleRequest(cmd, req, resp, flags, listener, timeoutMs);
    }

    @Override
    public void send(int cmd, JceStruct req, JceStruct resp, int flags, PushListener listener) {
        // send is sendWithTimeout with a timeout of 0 ms.
        sendWithTimeout(cmd, req, resp, flags, listener, 0L);
    }

    @Override
    public void setErrorCallback(ErrorCallback callback) {
        // The callback is stored on the shark instance's session handler, not on this object.
        shark.sessionHandler.setErrorCallback(callback);
    }
}
