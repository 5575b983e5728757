package app.bridge.impl;

import sdk.common.adapt.service.request.ResponseCallback;
import app.network3.RequestSender;

/**
 * Holds the sdk ResponseCallback so that RequestSender can be given a RequestCallback.
 */
public final class CallbackWrapper implements RequestSender.RequestCallback {

    public final ResponseCallback delegate;

    public CallbackWrapper(ResponseCallback callback) {
        this.delegate = callback;
    }
}
