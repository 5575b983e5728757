package app.shark.api;

import app.jce.PushListener;

/** A {@link PushListener} that takes the undecoded response bytes instead of a struct. */
public interface RawResponseCallback extends PushListener {
    void onRawResponse(int seq, int cmd, int retCode, int dataRetCode, byte[] data);
}
