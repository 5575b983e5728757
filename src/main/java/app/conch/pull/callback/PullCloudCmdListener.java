/*
 * Reports the result code of a finished cloud command request to the callback held by its
 * PullContext. accept takes a Pair whose first element is the Integer result code. Command 200
 * goes to onSoftUpdateResult and every other command goes to onResult. Each call passes no conch,
 * no payload, zero task ids and false. Nothing is reported when the context has no callback.
 */
package app.conch.pull.callback;

import androidx.core.util.Consumer;
import androidx.core.util.Pair;

import app.cloud.dispatch.CloudCmdResultHandler;
import app.log.LogUtil;

public final class PullCloudCmdListener implements Consumer {

    public final PullContext context;

    public final int cmdId;

    public PullCloudCmdListener(PullContext context, int cmdId) {
        this.context = context;
        this.cmdId = cmdId;
    }

    @Override
    public void accept(Object object) {
        // A non-Pair argument throws ClassCastException here, and a null first element throws when
        // the result code is unboxed below.
        Pair retCode = ((Pair) object);
        LogUtil.info(PullContext.TAG, "PullCloudCmdListener retCode = " + retCode);
        PullCallback callback = context.callback;
        if (null != callback) {
            switch (cmdId) {
                case 200: // soft update
                    ((CloudCmdResultHandler) callback).onSoftUpdateResult(
                            cmdId
                            , null
                            , (Integer) retCode.first
                            , null
                            , 0
                            , 0
                            , false
                    );
                    break;
                default:
                    ((CloudCmdResultHandler) callback).onResult(
                            cmdId
                            , null
                            , (Integer) retCode.first
                            , null
                            , 0
                            , 0
                            , false
                    );
            }
        }
    }
}
