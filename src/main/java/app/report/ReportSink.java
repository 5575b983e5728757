/*
 * Sink recording JSON client data under a business name, either alone, with app parameters, or as
 * a batch list string.
 */
package app.report;

public interface ReportSink {
    void record(String bizName, String clientDataJson);

    void recordWithExtra(String bizName, String appParamsJson, String clientDataJson);

    void recordBatch(String bizName, String appParamsJson, String clientDataJsonList);
}
