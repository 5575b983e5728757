package app.transmit.upload;

import java.util.Comparator;

/**
 * Newest first: a larger createTime sorts earlier, and equal createTime falls back to the larger
 * add time (uploadedSize).
 */
public final class PriorityComparator implements Comparator<UploadTask> {
  @Override
  public int compare(UploadTask lhs, UploadTask rhs) {
    return new TaskFilter().compare(lhs.getUploadInfo(), rhs.getUploadInfo());
  }
}
