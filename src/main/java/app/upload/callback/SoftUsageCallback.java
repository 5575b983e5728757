/*
 * Turns a server reply into a result code for the upload flow. A non-null reply logs its retCode
 * and reports 8193 when retCode is 0 and 8194 otherwise. A null reply reports 8194. When target is
 * null, nothing is reported. The target is cast to ResultCallback before onResult is called.
 */
package app.upload.callback;

import app.log.LogUtil;
import app.upload.report.ResultCallback;
import app.util.AppUtils;

import com.tencent.teamgallery.dataupload.feature.protocol.SCFeature;

import androidx.core.util.Consumer;

public final class SoftUsageCallback implements Consumer {
    public final UploadCallback target;


    @Override
    public final void accept(Object o) {
        SCFeature scFeature = (SCFeature) o;
        UploadCallback callback = target;
        int scCode;
        if (scFeature != null) {
            AppUtils.logBuilderInt(AppUtils.newBuilderOf("upload feature scFeature.retCode:"),
                    scFeature.retCode, "SoftUsageInfoProtocolV2");
            if (callback != null) {
                // For example, retCode 0 gives 8193 and retCode 5 gives 8194; UploadHandler treats
                // only 8193 as success.
                scCode = scFeature.retCode == 0 ? 8193 : 8194;
                ((ResultCallback) callback).onResult(scCode);
            }
        } else {
            LogUtil.error("SoftUsageInfoProtocolV2", "upload feature fail! scFeature is null!");
            if (callback != null) {
                ((ResultCallback) callback).onResult(8194);
            }
        }
    }

    public SoftUsageCallback(UploadCallback target) {
        this.target = target;

    }
}
