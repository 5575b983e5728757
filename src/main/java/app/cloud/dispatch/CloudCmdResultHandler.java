/*
 * Routes pulled command results to business listeners and reports back to the server. It owns a
 * CloudCmdRegister of listeners and a CloudCmdRequester that is given this handler as its
 * PullCallback. Each callback looks up the listener by command id, notifies it, stores report
 * parameters with CloudCmdReporter.saveReportParams and sends a receipt with uploadRecvMessage. A
 * result whose id has no listener in either table is dropped without any report.
 */
package app.cloud.dispatch;

import com.tencent.teamgallery.push.protocol.SoftUpdateInfo;
import com.tencent.teamgallery.servicemanager.bean.common.Conch;

import app.conch.pull.callback.PullCallback;
import app.log.LogUtil;
import team.conch.ConchListener;

import java.util.List;

/**
 * 结果分发处理器
 */
public final class CloudCmdResultHandler implements PullCallback {
    public static final String TAG = "a";

    public final CloudCmdRegister register = new CloudCmdRegister();
    public final CloudCmdRequester requester = new CloudCmdRequester(this);

    /**
     * When isSoftUpdate is false, the pull table is searched first and then the push table; when
     * it is true, the order is reversed. The method returns null if neither table has a listener
     * for the id. Pull lookups hold this handler's lock, the same lock SoftUpdateTask holds while
     * it checks and registers.
     */
    public final ConchListener getBusinessObsv(int cmdId, boolean isSoftUpdate) {
        ConchListener obsv;
        if (!isSoftUpdate) {
            synchronized (this) {
                obsv = register.getPullBusinessObsv2(cmdId);
            }
            if (obsv == null) {
                obsv = register.getPushBusinessObsv2(cmdId);
            }
        } else {
            obsv = register.getPushBusinessObsv2(cmdId);
            if (obsv == null) {
                synchronized (this) {
                    obsv = register.getPullBusinessObsv2(cmdId);
                }
            }
        }
        return obsv;
    }

    @Override
    public void onResult(int cmdId, Conch cConchs, int ret, List<String> confirmIds, long taskId, long secId, boolean isSoftUpdate) {
        LogUtil.info(TAG, "onResult() cmdId = " + cmdId);
        // On success, the command id inside the payload overrides the argument, so the listener is
        // chosen by the id the server returned.
        if (ret == 0 && cConchs != null) {
            cmdId = cConchs.cmdId;
        }

        final ConchListener businessObsv = getBusinessObsv(cmdId, isSoftUpdate);
        if (businessObsv == null) {
            LogUtil.info(TAG, "onResult() fuck, businessObsv == null");
            return;
        }

        if (ret != 0) {
            LogUtil.info(TAG, "onResult() retCode = " + ret);
            businessObsv.onConchUpdate(ret, null, null, taskId, secId);

            // The code the log names RET_NO_NEW_CONFIG_CMD still reaches the listener above, but
            // it is neither saved nor reported to the server.
            if (ret != 1006) {
                LogUtil.info(TAG, "onResult() retCode != CloudCmdErrCodeDefineList.RET_NO_NEW_CONFIG_CMD");
                CloudCmdReporter.saveReportParams(cmdId, taskId, secId, cConchs == null ? 0 : cConchs.conchSeqno);
                CloudCmdReporter.uploadRecvMessage(cmdId, cConchs, taskId, secId, ret);
            }
        }
        else {
            // A success that carries no confirmIds is downgraded to 1003, both for the listener
            // and for the receipt.
            if (confirmIds == null) {
                businessObsv.onConchUpdate(1003, null, null, taskId, secId);
                CloudCmdReporter.saveReportParams(cmdId, taskId, secId, cConchs == null ? 0 : cConchs.conchSeqno);
                CloudCmdReporter.uploadRecvMessage(cmdId, cConchs, taskId, secId, 1003);
            }
            else {
                // The parameters are saved before the listener runs, so a later uploadExecResult
                // for this cmdId, including one made inside onConchUpdate, can read them.
                CloudCmdReporter.saveReportParams(cmdId, taskId, secId, cConchs == null ? 0 : cConchs.conchSeqno);
                businessObsv.onConchUpdate(ret, cConchs, businessObsv.fetchConchs(confirmIds), taskId, secId);
                CloudCmdReporter.uploadRecvMessage(cmdId, cConchs, taskId, secId, ret);
            }
        }
    }

    @Override
    public void onSoftUpdateResult(int cmdId, Conch cConchs, int ret, SoftUpdateInfo confirmIds, long taskId, long secId, boolean isSoftUpdate) {
        // Unlike onResult, this method never replaces cmdId with the id carried in cConchs.
        final ConchListener businessObsv = getBusinessObsv(cmdId, isSoftUpdate);
        if (businessObsv == null) {
            return;
        }

        if (ret != 0) {
            LogUtil.info(TAG, "onSoftUpdateResult() CloudCmdErrCodeDefineList.RET_SUCCESS");
            // For 1006 the listener is only notified; for any other failure the parameters are
            // saved and reported first, and the listener is notified after that.
            if (ret == 1006) {
                LogUtil.info(TAG, "CloudCmdErrCodeDefineList.RET_NO_NEW_CONFIG_CMD");
                businessObsv.onConchUpdate(1006, null, null, taskId, secId);
            }
            else {
                CloudCmdReporter.saveReportParams(cmdId, taskId, secId, cConchs == null ? 0 : cConchs.conchSeqno);
                CloudCmdReporter.uploadRecvMessage(cmdId, cConchs, taskId, secId, ret);
                businessObsv.onConchUpdate(ret, null, null, taskId, secId);
            }
            return;
        }

        CloudCmdReporter.saveReportParams(cmdId, taskId, secId, cConchs == null ? 0 : cConchs.conchSeqno);
        // Anything thrown by the listener or the upload is caught and printed. If the listener
        // throws, the receipt is not sent.
        try {
            businessObsv.onConchUpdate(ret, cConchs, confirmIds, taskId, secId);
            CloudCmdReporter.uploadRecvMessage(cmdId, cConchs, taskId, secId, ret);
        } catch(Throwable e) {
            e.printStackTrace();
        }
    }
}
