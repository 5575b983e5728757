/*
 * Reports command outcomes to the server and keeps the identifiers a later report needs.
 * saveReportParams writes taskId, secId and conchSeqno joined by "@@" into an MMKV store, under a
 * key built from cmdId. uploadExecResult reads that entry back, so it only sends something after
 * an earlier save for the same cmdId, and then sends a CSConchResults with one record as network
 * request 21. uploadRecvMessage builds a CSConchPushResult straight from its arguments and sends
 * it as request 13, without touching stored state.
 */
package app.cloud.dispatch;

import android.text.TextUtils;

import com.tencent.mmkv.MMKV;
import com.tencent.teamgallery.push.protocol.CSConchPushResult;
import com.tencent.teamgallery.push.protocol.CSConchResults;
import com.tencent.teamgallery.push.protocol.ConchPushResult;
import com.tencent.teamgallery.push.protocol.ConchResult;
import com.tencent.teamgallery.servicemanager.bean.common.Conch;

import app.conch.pull.callback.PullLogTags;
import app.log.LogUtil;
import service.ServiceLocator;
import service.api.NetworkApi;

import java.util.ArrayList;

public class CloudCmdReporter {
    public static final String TAG = "c";

    /**
     * Holds the values parsed back from a saved entry; cmdId is the lookup key and is not part of
     * the stored text.
     */
    public static class ReportParams {
        public int cmdId;
        public long taskId;
        public long taskSeqno;
        public int conchSeqno;
    }

	public static void uploadExecResult(int cmdId, int retCode) {
        ReportParams params = null;
        String key = "C_C_R_PARAMS_" + cmdId;
        // This must use the same store id and mode as saveReportParams, or it would read a
        // different store and never find the entry.
        String paramsString = MMKV.mmkvWithID("default_name_mmkv", 2).getString(key, null);
        if (!TextUtils.isEmpty(paramsString)) {
            // 保存格式：taskId@@taskSeqno@@conchSeqno
            String[] parts = paramsString.split("@@");
            if (parts.length == 3) {
                try {
                    params = new ReportParams();
                    params.cmdId = cmdId;
                    params.taskId = Long.parseLong(parts[0]);
                    params.taskSeqno = Long.parseLong(parts[1]);
                    params.conchSeqno = Integer.parseInt(parts[2]);
                } catch(IndexOutOfBoundsException | NumberFormatException e) {
                    params = null;
                    e.printStackTrace();
                }
            }
        }

        if (params == null) {
            LogUtil.error(TAG, "params == null");
            return;
        }
        cmdId = params.cmdId;
        long taskId = params.taskId;
        long taskSeqno = params.taskSeqno;
        int conchSeqno = params.conchSeqno;

        LogUtil.info(PullLogTags.TAG, "uploadReportExecResult() cmdId / retCode = " + cmdId + " / " + retCode);
        final CSConchResults od = new CSConchResults();
        od.conchResultList = new ArrayList<>();
        final ConchResult record = new ConchResult();
        record.taskId = taskId;
        record.taskSeqno = taskSeqno;
        record.action = 1;
        record.conchSeqno = conchSeqno;
        record.cmdId = cmdId;
        record.phase = 0;
        record.result = retCode;
        record.confirmType = 0;
        // The time is whole seconds since the epoch, narrowed to int.
        record.time = (int) (System.currentTimeMillis() / 1000);
        od.conchResultList.add(record);

        // Both trailing arguments are null, so no listener objects are supplied for this send.
        ServiceLocator.get(NetworkApi.class).sendRequest(
                21,
                od, od, null, null);
    }

    public static void uploadRecvMessage(int cmdId, Conch cConchs, long taskId, long secId, int ret) {
        LogUtil.info(PullLogTags.TAG, "uploadReportRecvMessage() cmdId / retCode = " + cmdId + " / " + ret);
        final CSConchPushResult result = new CSConchPushResult();
        result.conchResultList = new ArrayList<>();
        final ConchPushResult record = new ConchPushResult();
        record.taskId = taskId;
        record.taskSeqno = secId;
        // When cConchs is null, the seqno is 0 and the cmdId argument is used; otherwise both
        // values come from cConchs.
        record.conchSeqno = cConchs == null ? 0 : cConchs.conchSeqno;
        if (cConchs != null) {
            record.cmdId = cConchs.cmdId;
        }
        else {
            record.cmdId = cmdId;
        }
        // The server receives 1 for ret 0 and 2 for any nonzero ret; for example, ret 1003 is
        // reported as 2.
        record.result = 1;
        if (ret != 0) {
            record.result = 2;
        }
        result.conchResultList.add(record);
        ServiceLocator.get(NetworkApi.class).sendRequest(
                13,
                result, result, null, null);
    }

    /**
     * This overwrites any earlier entry for the same cmdId, so uploadExecResult only sees the most
     * recent task's identifiers.
     */
    public static void saveReportParams(int cmdId, long taskId, long secId, int conchSeqno) {
        final String valueKey = ("C_C_R_PARAMS_" + cmdId);
        final String value = taskId + "@@" + secId + "@@" + conchSeqno;

        MMKV mmkv = MMKV.mmkvWithID("default_name_mmkv", 2);
        mmkv.putString(valueKey, value);
    }
}
