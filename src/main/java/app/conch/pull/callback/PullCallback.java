package app.conch.pull.callback;

import com.tencent.teamgallery.push.protocol.SoftUpdateInfo;
import com.tencent.teamgallery.servicemanager.bean.common.Conch;

import java.util.List;

/**
 * The results of a pull. The listeners cast every callback to CloudCmdResultHandler, so an
 * implementation that is not also one throws ClassCastException on its first result.
 */
public interface PullCallback {
    void onResult(int cmdId, Conch cConchs, int ret, List<String> confirmIds, long taskId, long secId, boolean isSoftUpdate);

    void onSoftUpdateResult(int cmdId, Conch cConchs, int ret, SoftUpdateInfo confirmIds, long taskId, long secId, boolean isSoftUpdate);
}
