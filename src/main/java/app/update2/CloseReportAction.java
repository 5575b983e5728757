/*
 * Dismisses the DialogHelper passed in, hands 1600091 to GallaViaUploadController.addItem and
 * returns null; it keeps no state, so the single INSTANCE serves every call.
 */
package app.update2;

import app.lambda.DialogHelper;
import app.gallavia.GallaViaUploadController;

import kotlin.jvm.functions.Function1;

public final class CloseReportAction implements Function1 {
    public static final CloseReportAction INSTANCE = new CloseReportAction();

    @Override
    public final Object invoke(Object obj) {
        ((DialogHelper) obj).dismiss();
        GallaViaUploadController.addItem(1600091);
        return null;
    }
}
