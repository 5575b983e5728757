package app.transmit.upload;

import java.util.Comparator;

import transmit.photo.UploadPhotoInfo;

/**
 * Same order as PriorityComparator but on raw records: a larger createTime sorts earlier, and equal
 * createTime falls back to the larger add time (uploadedSize).
 */
public final class TaskFilter implements Comparator<UploadPhotoInfo> {
  @Override
  public int compare(UploadPhotoInfo lhs, UploadPhotoInfo rhs) {
    int createTimeCompare = Long.compare(rhs.createTime, lhs.createTime);
    return createTimeCompare != 0 ? createTimeCompare : Long.compare(rhs.uploadedSize, lhs.uploadedSize);
  }
}
