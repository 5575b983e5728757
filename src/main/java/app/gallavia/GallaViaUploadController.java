/*
 * Static entry point for usage reporting. addItem records a feature id on the shared ReportSink,
 * and uploadImmediately asks that sink to send only when privacy consent is set.
 */
package app.gallavia;

import app.log.LogUtil;
import app.upload.report.ReportSink;
import app.util.AppUtils;

/**
 * @Description: 软件使用数据上报控制器
 */
public class GallaViaUploadController {
    /**
     * The sink is null until it is assigned elsewhere, and while it is null both methods only log.
     */
    public static ReportSink uploader;
    public static boolean privacyAgreed;//隐私授权

    public GallaViaUploadController() {
    }

    public static void addItem(int itemId) {
        LogUtil.info("GallaViaUploadController","addItem itemId = " + itemId);
        ReportSink uploader = GallaViaUploadController.uploader;
        // Recording is not gated by privacyAgreed; only sending is.
        if (uploader != null) {
            uploader.recordValue(itemId);
        }
    }

    public static void uploadImmediately() {
        LogUtil.info("GallaViaUploadController",AppUtils.newBuilderOf("uploadImmediately, isPrivacyAgree: ").append(privacyAgreed).toString());
        if (privacyAgreed && uploader != null) {
            LogUtil.info("GallaViaUploadController","uploadImmediately");
            uploader.uploadNow();
        }
    }
}
