/*
 * Passes each report call straight to the ReportSink from ServiceLocator, looking the sink up
 * again on every call. report, reportWithExtra and reportBatch map to record, recordWithExtra and
 * recordBatch, with the arguments unchanged.
 */
package app.bridge.impl;

import service.ServiceLocator;

import sdk.common.adapt.service.ReportLogService;
import app.report.ReportSink;

public class ReporterProxy implements ReportLogService {
    @Override
    public void report(String str, String str2) {
        ServiceLocator.get(ReportSink.class).record(str, str2);
    }

    @Override
    public void reportWithExtra(String str, String str2, String str3) {
        ServiceLocator.get(ReportSink.class).recordWithExtra(str, str2, str3);
    }

    @Override
    public void reportBatch(String str, String str2, String str3) {
        ServiceLocator.get(ReportSink.class).recordBatch(str, str2, str3);
    }

}
