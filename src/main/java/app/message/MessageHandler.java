/*
 * Turns messages posted to a Looper into ResultCallback calls on that Looper's thread: what 101
 * passes an object list to onSuccess, and what 102 passes arg1 to onError.
 */
package app.message;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;

import app.callback.ResultCallback;

public final class MessageHandler extends Handler {
    public final ResultCallback callback;


    public MessageHandler(Looper looper, ResultCallback callback) {
        super(looper);
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // success: the message carries the result list
            case 101:
                // The cast is unchecked, so an obj that is not an ArrayList throws
                // ClassCastException here, inside handleMessage.
                ArrayList<Object> attach = (ArrayList<Object>) msg.obj;
                callback.onSuccess(0, attach);
                break;
            // failure: the message carries the error code
            case 102:
                int errCode = msg.arg1;
                callback.onError(errCode, null);
                break;
            default:
                super.handleMessage(msg);
        }
    }
}
