// Stand-in for the EP monitor SDK's report sink (epmt, not served; it sends each business's JSON
// records to the maker's monitor server): a plain stand-in that writes each record to the log.
package epmt;

import app.log.LogUtil;
import app.report.ReportSink;

public class ReportSinkImpl implements ReportSink {
    @Override
    public void record(String bizName, String clientDataJson) {
        LogUtil.info("ReportSinkImpl", bizName + " " + clientDataJson);
    }

    @Override
    public void recordWithExtra(String bizName, String appParamsJson, String clientDataJson) {
        LogUtil.info("ReportSinkImpl", bizName + " " + appParamsJson + " " + clientDataJson);
    }

    @Override
    public void recordBatch(String bizName, String appParamsJson, String clientDataJsonList) {
        LogUtil.info("ReportSinkImpl", bizName + " " + appParamsJson + " " + clientDataJsonList);
    }
}
