/*
 * Callbacks through which a download task reports an error code, completion, and downloaded versus
 * total bytes.
 */
package app.download.cache;

public interface DownloadListener2 {
  void onTaskError(DownloadTask downloadTask, int errCode);

  void onTaskFinish(DownloadTask downloadTask);

  void onTaskProgress2(DownloadTask downloadTask, long downloadSize, long totalSize);
}
