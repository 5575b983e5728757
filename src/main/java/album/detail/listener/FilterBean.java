/*
 * List item wrapping one media filter, with value equality, so two beans holding equal filters
 * compare and hash the same.
 */
package album.detail.listener;

import kotlin.jvm.internal.Intrinsics;
import com.tencent.teamgallery.album.filter.MediaFilter;

import app.team.gallery.base.list.ListItem;
import app.util.AppUtils;

public final class FilterBean implements ListItem {
    public final MediaFilter filter;

    public FilterBean(MediaFilter mediaFilter) {
        // A null filter throws at construction, so hashCode's zero fallback is not reached for
        // beans built here.
        Intrinsics.checkNotNullParameter(mediaFilter, "filter");
        this.filter = mediaFilter;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof FilterBean) {
            return Intrinsics.areEqual(this.filter, ((FilterBean) obj).filter);
        }
        return false;
    }

    @Override
    public int hashCode() {
        MediaFilter mediaFilter = this.filter;
        if (mediaFilter != null) {
            return mediaFilter.hashCode();
        }
        return 0;
    }

    @Override // java.lang.Object
    public String toString() {
        // Produces text such as FilterBean(filter=X), where X is the filter's own toString.
        StringBuilder p2 = AppUtils.newBuilderOf("FilterBean(filter=");
        p2.append(this.filter);
        p2.append(")");
        return p2.toString();
    }
}
