/*
 * Turns a pulled SCPullConchs response into results for the callback of its PullContext. A null
 * response or an empty task list yields a single 1006 result. A nonzero server result yields a
 * single onResult carrying a mapped code. On success, each conch of each task is decoded from its
 * JCE-encoded params. Command 200 reads a SoftUpdateInfo and goes to onSoftUpdateResult. Any other
 * command reads NewCommonConchArgs and goes to onResult with its string list, carrying the task's
 * id and sequence number. Every delivery is skipped when the context has no callback.
 */
package app.conch.pull.callback;

import androidx.core.util.Consumer;

import app.cloud.dispatch.CloudCmdResultHandler;
import app.log.LogUtil;
import com.tencent.teamgallery.push.protocol.ConchTask;
import com.tencent.teamgallery.push.protocol.NewCommonConchArgs;
import com.tencent.teamgallery.push.protocol.SCPullConchs;
import com.tencent.teamgallery.push.protocol.SoftUpdateInfo;
import com.tencent.teamgallery.servicemanager.bean.common.Conch;
import java.util.ArrayList;
import java.util.List;

/**
 * The listener holds no state beyond its two final fields. cmdId labels results for responses that
 * fail as a whole, while per-conch results carry each conch's own cmdId.
 */
public final class PullConchListener implements Consumer {

    public final PullContext context;

    public final int cmdId;

    public PullConchListener(PullContext context, int cmdId) {
        this.context = context;
        this.cmdId = cmdId;
    }

    @Override
    public void accept(Object object) {
        // An object that is not an SCPullConchs throws ClassCastException. A null object passes
        // the cast and is handled as a failed pull just below.
        SCPullConchs aRetStruct = ((SCPullConchs) object);
        LogUtil.info(PullContext.TAG, "ESharkCode.ERR_NONE");

        //get failure event
        if (aRetStruct == null) {
            // 给 callback 返回错误信息
            PullCallback callback = context.callback;
            // Unlike the empty-list case, a null response reports through onResult even when cmdId
            // is 200.
            if (null != callback) {
                ((CloudCmdResultHandler) callback).onResult(
                        cmdId
                        , null
                        , 1006
                        , null, 0, 0, false
                );
            }
        } else {
            //get success event
            LogUtil.info(PullContext.TAG, "" + "cmdId = " + cmdId);
            // Only result 0 leads to per-conch delivery; any other value falls through to the
            // error mapping at the end of this method.
            if (aRetStruct.result == 0) {
                LogUtil.info(PullContext.TAG, "retStruct.result == ERETCODE._ERET_SUCC");
                List<ConchTask> conchTaskList = aRetStruct.conchTaskList;
                // A missing or empty task list still counts as a failure: the callback gets 1006,
                // on the soft-update path when cmdId is 200.
                if (null == conchTaskList || conchTaskList.size() <= 0) {
                    LogUtil.info(PullContext.TAG, "conchTaskList == null || conchTaskList.mSize() <= 0");
                    PullCallback callback = context.callback;
                    if (null != callback) {
                        switch (cmdId) {
                            case 200: // soft update
                                ((CloudCmdResultHandler) callback).onSoftUpdateResult(
                                        cmdId
                                        , null
                                        , 1006
                                        , null, 0, 0, false
                                );
                                break;
                            default:
                                ((CloudCmdResultHandler) callback).onResult(
                                        cmdId
                                        , null
                                        , 1006
                                        , null, 0, 0, false
                                );
                        }
                    }
                } else {
                    LogUtil.info(PullContext.TAG, "" + "handleResult() conchTaskList.mSize = " + conchTaskList.size());
                    // Null tasks are skipped silently. A callback can be made for each conch, so a
                    // response holding three conchs across two tasks fires three results.
                    for (ConchTask task : conchTaskList) {
                        if (null == task) {
                            continue;
                        }
                        LogUtil.info(PullContext.TAG, "" + "task.taskId = " + task.taskId);
                        LogUtil.info(PullContext.TAG, "" + "task.taskSeqno = " + task.taskSeqno);

                        ArrayList<Conch> conchList = task.conchList;
                        // A task without conchs is skipped, and tasks after it in the list are
                        // still delivered.
                        if (conchList == null || conchList.size() <= 0) {
                            LogUtil.info(PullContext.TAG, "task.conchList == null");
                            continue;
                        } else {
                            for (Conch conch : task.conchList) {
                                if (null == conch) {
                                    continue;
                                }
                                LogUtil.info(PullContext.TAG, "" + "cmdId / conch.cmdId / conch.conchSeqno = "
                                        + cmdId + " / " + conch.cmdId + " / " + conch.conchSeqno);
                                // Each per-conch result carries its task's id and sequence number,
                                // with taskSeqno passed in the secId argument, so the receiver can
                                // tell which task a conch came from.
                                long taskId = task.taskId;
                                long taskSeqno = task.taskSeqno;
                                LogUtil.info(PullContext.TAG, "" + "handleCloudCmdResult(0 conch.cmdId / conchSeqno = "
                                        + conch.cmdId + " / " + conch.conchSeqno);
                                byte[] aParams = conch.params;
                                // A conch without params gets 1005. The soft-update branch still
                                // passes the conch itself, while the default branch passes null in
                                // its place.
                                if (aParams == null) {
                                    // This if has no braces and guards the whole switch that
                                    // follows.
                                    if (null != context.callback)
                                    switch (conch.cmdId) {
                                        case 200: // soft update
                                            ((CloudCmdResultHandler) context.callback).onSoftUpdateResult(
                                                    conch.cmdId
                                                    , conch
                                                    , 1005
                                                    , null, taskId, taskSeqno, false
                                            );
                                            break;
                                        default:
                                            ((CloudCmdResultHandler) context.callback).onResult(
                                                    conch.cmdId
                                                    , null
                                                    , 1005
                                                    , null, taskId, taskSeqno, false
                                            );
                                            break;
                                    }
                                } else {
                                    com.qq.taf.jce.JceInputStream aInputStream = new com.qq.taf.jce.JceInputStream(aParams);
                                    // The encoding is set before any readFrom call, so strings
                                    // inside the params are read as UTF-8.
                                    aInputStream.encoding = "UTF-8";
                                    // Only the default branch fills this list; the soft-update
                                    // branch never reads it.
                                    ArrayList<String> cloudArgList = new ArrayList<>();
                                    switch (conch.cmdId) {
                                        case 200: {
                                            LogUtil.info(PullContext.TAG, "CloudCmdId.CLOUD_CMD_SOFT_UPDATE");
                                            LogUtil.info(PullContext.TAG, "handleSoftUpdate() taskId = " + taskId);
                                            SoftUpdateInfo softUpdateInfo = new SoftUpdateInfo();
                                            // An exception thrown while reading soft-update info
                                            // is reported as 1005 for this conch.
                                            int resultCode = 0;
                                            try {
                                                softUpdateInfo.readFrom(aInputStream);
                                            } catch (Exception e) {
                                                resultCode = 1005;
                                            }
                                            // A partly read SoftUpdateInfo is never passed on:
                                            // when reading fails, the payload argument is null and
                                            // the code is 1005.
                                            PullCallback callback = context.callback;
                                            if (null != callback) {
                                                ((CloudCmdResultHandler) callback).onSoftUpdateResult(
                                                        conch.cmdId
                                                        , conch
                                                        , resultCode
                                                        , resultCode == 0 ? softUpdateInfo : null, taskId, taskSeqno, false
                                                );
                                            }
                                            break;
                                        }
                                        default: {
                                            try {
                                                NewCommonConchArgs commonConchArgs = new NewCommonConchArgs();
                                                commonConchArgs.readFrom(aInputStream);
                                                // Only a non-empty newParam is copied, and the copy
                                                // goes into the fresh cloudArgList, which is the
                                                // list handed to the callback.
                                                if (commonConchArgs.newParam != null && commonConchArgs.newParam.size() > 0) {
                                                    cloudArgList.addAll(commonConchArgs.newParam);
                                                }

                                            } catch (Exception e) {
                                                // unreadable arguments leave the list empty
                                            }

                                            // Arguments that could not be read and arguments that
                                            // are absent both reach this check as an empty list,
                                            // and both give 1005 with no conch. Otherwise the
                                            // callback gets code 0 with the conch. For example, a
                                            // newParam of two strings gives onResult(conch.cmdId,
                                            // conch, 0, [those two strings], taskId, taskSeqno,
                                            // false).
                                            if (cloudArgList.size() <= 0) {
                                                LogUtil.info(PullContext.TAG, "cloudArgList.mSize() <= 0");
                                                PullCallback callback = context.callback;
                                                if (null != callback) {
                                                    ((CloudCmdResultHandler) callback).onResult(
                                                            conch.cmdId
                                                            , null
                                                            , 1005
                                                            , null, taskId, taskSeqno, false
                                                    );
                                                }
                                            } else {
                                                LogUtil.info(PullContext.TAG, "cloudArgList.mSize() > 0");
                                                PullCallback callback = context.callback;
                                                if (null != callback) {
                                                    ((CloudCmdResultHandler) callback).onResult(
                                                            conch.cmdId
                                                            , conch
                                                            , 0
                                                            , cloudArgList, taskId, taskSeqno, false
                                                    );
                                                }
                                            }

                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                LogUtil.info(PullContext.TAG, "" + "retStruct.result == " + aRetStruct.result);
                PullCallback callback = context.callback;
                if (null != callback) {
                    // map the server result code to a callback error code
                    int errCode;
                    // Server codes -10000 to -10003 map in order to 1001 to 1004; for example,
                    // -10002 gives 1003. Any other value gives 1005, and the result is reported
                    // under the listener's cmdId with zero task ids.
                    switch (aRetStruct.result) {
                        case 0:
                            errCode = 0;
                            break;
                        case -10003:
                            errCode = 1004;
                            break;
                        case -10002:
                            errCode = 1003;
                            break;
                        case -10001:
                            errCode = 1002;
                            break;
                        case -10000:
                            errCode = 1001;
                            break;
                        default:
                            errCode = 1005;
                            break;
                    }
                    ((CloudCmdResultHandler) callback).onResult(
                            cmdId
                            , null
                            , errCode
                            , null, 0, 0, false
                    );
                }
            }
        }
    }
}
