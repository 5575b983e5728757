/*
 * Orders download tasks newest first by their record's createTime, then by startTime. For example,
 * startTimes 3 and 7 with equal createTimes put the 7 task first; resumeTasks sorts the waiting
 * list with it.
 */
package app.download.cache;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

public final class TaskPriorityComparator implements Comparator {
  @Override
  public int compare(Object o, Object o2) {
    DownloadTask lhs = (DownloadTask) o;
    DownloadTask rhs = (DownloadTask) o2;
    Intrinsics.checkNotNullParameter(lhs, "left");
    Intrinsics.checkNotNullParameter(rhs, "right");
    int comp = 0;
    int timeCompare = Long.compare(rhs.photoInfo.createTime, lhs.photoInfo.createTime);
    int createTimeCompare = timeCompare;
    int startTimeCompare = Long.compare(rhs.photoInfo.startTime, lhs.photoInfo.startTime);
    if (createTimeCompare != 0) {
      comp = createTimeCompare;
    } else {
      comp = startTimeCompare;
    }
    return comp;
  }
}
