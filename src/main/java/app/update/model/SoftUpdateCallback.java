/*
 * Turns a conch update result into one ResultListener call and, on failure, an execution report
 * through CloudCmdReporter. A non-zero retCode is passed on unchanged. A zero retCode with no
 * payload becomes 1005. Otherwise the payload, plus any conch time and tips, is packed into a
 * SoftUpdateResult and delivered with code 0.
 */
package app.update.model;

import com.tencent.teamgallery.push.protocol.SoftUpdateInfo;
import com.tencent.teamgallery.servicemanager.bean.common.Conch;

import app.log.LogUtil;
import team.conch.ConchListener;
import app.cloud.dispatch.CloudCmdReporter;
import app.cloud.manager.SoftUpdateTask;

import java.util.List;

public class SoftUpdateCallback implements ConchListener {

    public final static String TAG = "b";

    public interface ResultListener {
        void onGetResult2(int retCode, SoftUpdateResult msg);
    }

    /**
     * Each call casts this to SoftUpdateTask.ResultCallback, so only that implementation can be
     * passed; when it is null, notification is skipped.
     */
    public final ResultListener listener;

    public SoftUpdateCallback(ResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onConchUpdate(int retCode, Conch conch, Object o, long l, long l1) {
        LogUtil.info(TAG,
            "onObjectBusinessEvent() retCode:taskId = " + retCode + ":" + l);
        if (retCode != 0) {
            if (listener != null) {
                ((SoftUpdateTask.ResultCallback) listener).onGetResult2(retCode, null);
            }
            // Code 1006 still reaches the listener but is left out of the failure report.
            if (retCode != 1006) {
                CloudCmdReporter.uploadExecResult(200, 2);
            }
            return;
        } else {
            // When retCode is 0, o must be a SoftUpdateInfo or null.
            SoftUpdateInfo reportResult = (SoftUpdateInfo) o;
            if (reportResult == null) {
                if (listener != null) {
                    ((SoftUpdateTask.ResultCallback) listener).onGetResult2(1005, null);
                }
                CloudCmdReporter.uploadExecResult(200, 2);
                return;
            } else {
                SoftUpdateResult result = new SoftUpdateResult();
                result.info = reportResult;
                if (conch != null) {
                    result.timeCtrl = conch.time;
                    result.tips = conch.tips;
                    LogUtil.info(TAG,
                        "cloudCmdSoftUpdate.tips = " + result.tips);
                }

                if (listener != null) {
                    ((SoftUpdateTask.ResultCallback) listener).onGetResult2(0, result);
                }
            }
        }
    }

    @Override
    public Object fetchConchs(List<String> list) {
        return null;
    }
}
