/*
 * Forwards an upload result code to the owning UploadManager, so the result is handled on that
 * manager's work thread.
 */
package app.upload.report;

import android.os.Handler;
import android.os.Message;

import app.log.LogUtil;
import app.upload.callback.UploadCallback;

public class ResultCallback implements UploadCallback {

    public final UploadManager owner;

    public ResultCallback(UploadManager owner) {
        this.owner = owner;
    }


    public void onResult(int errCode) {
        String TAG = UploadManager.TAG;
        LogUtil.info(TAG, "doExecUpload() callback errCode = " + errCode);
        Handler handler = owner.handler;
        Message message;
        // The handler is set to null once message 2 has been handled, so a result arriving later
        // is only logged. The code is sent as arg1 of message 2.
        if (handler != null) {
            message = handler.obtainMessage();
            message.what = 2;
            message.arg1 = errCode;
            owner.handler.sendMessage(message);
        }

    }
}
