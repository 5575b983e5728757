/*
 * Compares photo-list items by operation time, ascending when order is 0 and descending when order
 * is 1, casting both arguments to the item type.
 */
package app.album.fetch;

import com.tencent.teamgallery.servicemanager.bean.common.PhotoListItem;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class OperTimeComparator<T> implements Comparator<T> {
    public final int order;

    public OperTimeComparator(int order) {
        this.order = order;
    }

    @Override // java.util.Comparator
    public final int compare(T t, T t2) {
        int order = this.order;
        if (order == 0) {
            return ComparisonsKt.compareValues(((PhotoListItem) t).operTimeMs, ((PhotoListItem) t2).operTimeMs);
        } else if (order == 1) {
            // Swapping the arguments reverses the result, so the item with the larger operTimeMs
            // sorts first.
            return ComparisonsKt.compareValues(((PhotoListItem) t2).operTimeMs, ((PhotoListItem) t).operTimeMs);
        } else {
            throw null;
        }
    }
}
