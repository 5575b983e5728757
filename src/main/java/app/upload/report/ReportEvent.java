/*
 * Result event; UploadManager posts 0 on success and 1 on failure.
 */
package app.upload.report;

public class ReportEvent {
    public int code;

    public ReportEvent(int code) {
        this.code = code;
    }
}
