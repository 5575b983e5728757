/*
 * Forwards soft-use reports to GallaViaUploadController. Plain items go to addItem. Parameter
 * reports are logged first, then recorded through the controller's static uploader if one is set.
 * The extra argument is ignored by every method.
 */
package app.bridge.impl;

import app.log.LogUtil;
import app.gallavia.GallaViaUploadController;
import app.upload.report.ReportSink;
import sdk.common.adapt.service.SoftUseService;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class GallaViaReporter implements SoftUseService {

    @Override
    public void reportItem(int itemId, int extra) {
        GallaViaUploadController.addItem(itemId);
    }

    @Override
    public void reportParamValue(int itemId, int paramValue, int extra) {
        String msg = "addParamvalues itemId = " + itemId + ", paramValues = " + paramValue;
        LogUtil.info("GallaViaUploadController", msg);
        ReportSink uploader = GallaViaUploadController.uploader;
        // With no uploader set yet, the value is only logged and then dropped.
        if (uploader != null) {
            uploader.recordWithParam(itemId, String.valueOf(paramValue));
        }
    }

    @Override
    public void reportParamValues(int itemId, ArrayList<String> arrayList, int extra) {
        Intrinsics.checkNotNullParameter(arrayList, "arrayList");
        StringBuilder builder = new StringBuilder();
        int size;
        int i;
        if (arrayList.size() > 0) {
            for (i = 0, size = arrayList.size(); i < size; i++) {
                builder.append(arrayList.get(i));
                // A comma goes between entries but not after the last one, so [a, b, c] becomes
                // "a,b,c". An empty list gives an empty string, which is still logged and
                // recorded.
                if (i != size - 1) {
                    builder.append(",");
                }
            }
        }

        String list = builder.toString();
        String msg = "addParamvalues itemId = " + itemId + ", paramValues = " + list;
        LogUtil.info("GallaViaUploadController", msg);
        ReportSink uploader = GallaViaUploadController.uploader;
        if (uploader != null) {
            uploader.recordWithParam(itemId, list);
        }
    }
}
