/*
 * Orders download records newest first: by createTime descending, then by startTime descending
 * when the createTimes are equal. For example, createTimes 5 and 9 put the 9 record first; null
 * records throw.
 */
package app.download.cache;

import java.util.Comparator;

import transmit.photo.DownloadPhotoInfo;
import kotlin.jvm.internal.Intrinsics;

public final class RecordPriorityComparator implements Comparator {
  @Override
  public int compare(Object o, Object o2) {
    DownloadPhotoInfo lhs = (DownloadPhotoInfo) o;
    DownloadPhotoInfo rhs = (DownloadPhotoInfo) o2;
    Intrinsics.checkNotNullParameter(lhs, "left");
    Intrinsics.checkNotNullParameter(rhs, "right");
    int comp = 0;
    int timeCompare = Long.compare(rhs.createTime, lhs.createTime);
    int createTimeCompare = timeCompare;
    int startTimeCompare = Long.compare(rhs.startTime, lhs.startTime);
    if (createTimeCompare != 0) {
      comp = createTimeCompare;
    } else {
      comp = startTimeCompare;
    }
    return comp;
  }
}
