package app.download.cache;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

// Orders tasks by descending priority.
public final class DescTimeComparator<T> implements Comparator<T> {
  @Override
  public final int compare(T o1, T o2) {
    // The arguments are swapped so that higher priority sorts first. Nulls are handled by
    // compareValues.
    return ComparisonsKt.compareValues(((DownloadTask) o2).photoInfo.priority,
        ((DownloadTask) o1).photoInfo.priority);
  }
}
