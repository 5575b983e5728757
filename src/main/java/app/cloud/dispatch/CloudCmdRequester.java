/*
 * Sends a pull request for one cloud command id. The constructor wraps the given PullCallback in a
 * PullContext. requestCloudCmd2 builds a CSPullConchs carrying the id and hands it to network
 * request 11, together with a PullConchListener and a PullCloudCmdListener that both receive that
 * context and id.
 */
package app.cloud.dispatch;

import com.tencent.teamgallery.push.protocol.CSPullConchs;
import com.tencent.teamgallery.push.protocol.SCPullConchs;

import app.conch.pull.callback.PullCallback;
import app.conch.pull.callback.PullCloudCmdListener;
import app.conch.pull.callback.PullConchListener;
import app.conch.pull.callback.PullContext;
import app.conch.pull.callback.PullTarget;
import app.log.LogUtil;
import service.ServiceLocator;
import service.api.NetworkApi;

/**
 * Andriod层 获取云端控制请求
 */
public class CloudCmdRequester {
    public static final String TAG = "d";

    /**
     * This is always the PullContext built in the constructor, which is why requestCloudCmd2 can
     * cast it back.
     */
    public final PullTarget cmdSender;

    public CloudCmdRequester(PullCallback callback) {
        cmdSender = new PullContext(callback);
    }

    public void requestCloudCmd2(int cloudCmdId) {
        LogUtil.info(TAG, "requestCloudCmd() cloudCmdId = " + cloudCmdId);
        PullContext context = (PullContext) cmdSender;
        CSPullConchs request = new CSPullConchs();
        request.cmdId = cloudCmdId;
        SCPullConchs response = new SCPullConchs();
        ServiceLocator.get(NetworkApi.class)
                .sendRequest(11, request, response, new PullConchListener(context, cloudCmdId), new PullCloudCmdListener(context, cloudCmdId));
    }
}
