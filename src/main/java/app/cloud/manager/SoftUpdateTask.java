/*
 * Asks the server for a software update under command id 200 and turns the answer into a result
 * code for a SoftUpdateListener. run registers a SoftUpdateCallback that wraps resultCallback as
 * the pull listener for 200, but only when none is registered yet. It then sends a pull request
 * for 200 through the shared handler's requester. ResultCallback.onGetResult2 maps the outcome to
 * one of the codes 1000 to 1004, and it reports an execution result when the prompt type is 1 or
 * 2. listener must be set before the answer arrives, or the outcome is dropped.
 */
package app.cloud.manager;

import android.util.SparseArray;

import com.tencent.teamgallery.push.protocol.ProductVer;
import com.tencent.teamgallery.push.protocol.SilentDownload;
import com.tencent.teamgallery.push.update.softupdate.SoftUpdateCloudCmd;

import app.cloud.dispatch.CloudCmdReporter;
import app.cloud.dispatch.CloudCmdResultHandler;
import app.cloud.entry.CloudCmdEntry;
import app.cloud.entry.CloudCmdSink;
import app.log.LogUtil;
import app.update.model.SoftUpdateCallback;
import app.update.model.SoftUpdateResult;
import team.conch.ConchListener;

import java.util.ArrayList;

public class SoftUpdateTask implements Runnable {
    public static final String TAG = SoftUpdateTask.class.getSimpleName();

    /**
     * This may be null; every notification below checks it first.
     */
    public SoftUpdateListener listener;

    public SoftUpdateCallback.ResultListener resultCallback = new ResultCallback();

    @Override
    public void run() {
        CloudCmdBusinessManager manager = CloudCmdBusinessManager.getInstance();
        SoftUpdateCallback.ResultListener callback = this.resultCallback;
        LogUtil.info(CloudCmdBusinessManager.TAG, "getSoftUpdate()");
        CloudCmdSink entry = manager.entry;
        if (entry != null) {
            SoftUpdateCallback observer = new SoftUpdateCallback(callback);
            CloudCmdEntry cloudCmdEntry = (CloudCmdEntry) entry;
            LogUtil.info(CloudCmdEntry.TAG, "registerPullBusiness() cmdId = 200");
            CloudCmdResultHandler handler = cloudCmdEntry.dispatcher;
            LogUtil.info(CloudCmdResultHandler.TAG, "registerRequestBusiness() cmdId = 200");
            // The check and the registration happen under the handler lock that getBusinessObsv
            // uses for pull lookups, so two runs cannot both find the slot empty. A later task's
            // observer is discarded, so results keep going to the first registered task's
            // resultCallback and its listener.
            synchronized (handler) {
                // 仅在尚未注册时注册Pull事件
                SparseArray<ConchListener> pullObsvs = handler.register.pullObsvs;
                if (!(pullObsvs != null && pullObsvs.get(200) != null)) {
                    handler.register.registerPullBusinessObsv(200, observer);
                }
            }
            ArrayList<Integer> cmdIds = new ArrayList<>();
            cmdIds.add(200);
            CloudCmdResultHandler requestHandler = ((CloudCmdEntry) manager.entry).dispatcher;
            // The list only ever holds 200, so exactly one pull request is sent.
            if (cmdIds.size() > 0) {
                for (Integer cmdId : cmdIds) {
                    LogUtil.info(CloudCmdResultHandler.TAG, "requestCloudCmd() cmdId = " + cmdId);
                    requestHandler.requester.requestCloudCmd2(cmdId);
                }
            }
        }
    }

    public final class ResultCallback implements SoftUpdateCallback.ResultListener {
        @Override
        public void onGetResult2(int retCode, SoftUpdateResult msg) {
            LogUtil.info(TAG, "onGetResult()");
            // A retCode of 1006, which the log names RET_NO_NEW_CONFIG_CMD, becomes 1003. Any
            // other nonzero retCode becomes 1004. No result object is passed in either case.
            if (retCode != 0) {
                if (retCode == 1006) {
                    LogUtil.info(TAG, "retCode == CloudCmdErrCodeDefineList.RET_NO_NEW_CONFIG_CMD");
                    if (listener != null) {
                        listener.updateCmdReturn(1003, null);
                    }
                }
                else {
                    LogUtil.info(TAG, "retCode != CloudCmdErrCodeDefineList.RET_NO_NEW_CONFIG_CMD");
                    if (listener != null) {
                        listener.updateCmdReturn(1004, null);
                    }
                }
                return;
            }

            // A success without a payload is treated like no update and returns 1003.
            if (msg == null) {
                if (listener != null) {
                    listener.updateCmdReturn(1003, null);
                }
                return;
            }

            // msg.info, its newVersion and its silentDownloadInfo must all be non-null; a null at
            // any of these throws NullPointerException out of this callback.
            final SoftUpdateCloudCmd reqInfo = new SoftUpdateCloudCmd();
            reqInfo.url = msg.info.url;
            reqInfo.urlType = msg.info.urlType;

            reqInfo.newVersion = new ProductVer();
            reqInfo.newVersion.pversion = msg.info.newVersion.pversion;
            reqInfo.newVersion.cversion = msg.info.newVersion.cversion;
            reqInfo.newVersion.hotfix = msg.info.newVersion.hotfix;
            reqInfo.newBuildno = msg.info.newBuildno;
            reqInfo.newPkgSize = msg.info.newPkgSize;
            reqInfo.newFeature = msg.info.newFeature;
            reqInfo.market = msg.info.market;
            reqInfo.isSilentDownload = msg.info.isSilentDownload;
            reqInfo.silentDownload = new SilentDownload();
            reqInfo.silentDownload.title = msg.info.silentDownloadInfo.title;
            reqInfo.silentDownload.msg = msg.info.silentDownloadInfo.msg;
            reqInfo.silentDownload.msgType = msg.info.silentDownloadInfo.type;
            reqInfo.silentDownload.askType = msg.info.silentDownloadInfo.askType;
            reqInfo.silentDownload.url = msg.info.silentDownloadInfo.url;

            reqInfo.tips = msg.tips;
            reqInfo.timeCtrl = msg.timeCtrl;
            // tips must be non-null here, because its askType selects the branch below.
            reqInfo.askType = reqInfo.tips.askType;

            // askType 1 reports execution result 1 for command 200 and returns 1000. askType 2
            // reports the same result and returns 1002. Any other askType returns 1003 without
            // reporting.
            switch (reqInfo.askType) {
            case 1:
                // 升级，强制更新
                LogUtil.info(TAG, "CloudCmdSoftUpdateListener EAskType._EAT_Only_OK");
                // This reads the parameters that the handler saved for command 200 during
                // dispatch; if no entry was saved, nothing is sent.
                CloudCmdReporter.uploadExecResult(200, 1);
                LogUtil.info(TAG, "forceUpdate()");
                if (listener != null) {
                    listener.updateCmdReturn(1000, reqInfo);
                }
                break;

            case 2:
                // 升级，但不强制更新
                CloudCmdReporter.uploadExecResult(200, 1);
                if (reqInfo.tips != null) {
                    LogUtil.info(TAG, "_EAT_OK_Cancel " + reqInfo.tips.type);
                    LogUtil.info(TAG, "canUpdate()");
                    if (listener != null) {
                        listener.updateCmdReturn(1002, reqInfo);
                    }
                }
                else {
                    LogUtil.info(TAG, "canUpdate()");
                    if (listener != null) {
                        listener.updateCmdReturn(1001, reqInfo);
                    }
                }
                break;

            default:
                if (listener != null) {
                    listener.updateCmdReturn(1003, null);
                }
                break;
            }
        }
    }
}
