package epmt;

import app.log.LogUtil;
import app.report.ReportSink;

/**
 * Stand-in for the EP monitor report module (not served by any registry): AppInitTask registers it
 * as the ReportSink behind ReportLogService. It writes each record to the app log instead of a
 * monitor server.
 */
public class ReportSinkImpl implements ReportSink {
    @Override
    public void record(String bizName, String clientDataJson) {
        LogUtil.info("epmt", bizName + " " + clientDataJson);
    }

    @Override
    public void recordWithExtra(String bizName, String appParamsJson, String clientDataJson) {
        LogUtil.info("epmt", bizName + " " + appParamsJson + " " + clientDataJson);
    }

    @Override
    public void recordBatch(String bizName, String appParamsJson, String clientDataJsonList) {
        LogUtil.info("epmt", bizName + " " + appParamsJson + " " + clientDataJsonList);
    }
}
