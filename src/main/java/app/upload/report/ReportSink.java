/*
 * Entry points for recording feature usage and triggering uploads; UseInfoUploadHelper implements
 * them.
 */
package app.upload.report;

public interface ReportSink {

    void recordValue(int featureId);

    void recordWithParam(int featureId, String paramValues);

    void uploadNow();

    void uploadDaily();
}
