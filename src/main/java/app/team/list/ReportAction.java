/*
 * Holds one event code and sends it to GallaViaUploadController each time it is invoked;
 * createStorageBoard builds one with its show code.
 */
package app.team.list;

import app.gallavia.GallaViaUploadController;
import kotlin.jvm.functions.Function0;

public final class ReportAction implements Function0 {
    public final int reportCode;

    public ReportAction(int reportCode) {
        this.reportCode = reportCode;
    }

    @Override
    public final Object invoke() {
        GallaViaUploadController.addItem(reportCode);
        return null;
    }
}
