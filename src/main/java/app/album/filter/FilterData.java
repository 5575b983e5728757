/*
 * Immutable value pairing a display name with a media filter; equality, hashing and the text form
 * all use both fields.
 */
package app.album.filter;

import com.tencent.teamgallery.album.filter.MediaFilter;

import app.util.AppUtils;
import kotlin.jvm.internal.Intrinsics;

/**
 * data class
 */
public final class FilterData {

    public final String name;
    public final MediaFilter mediaFilter;

    public FilterData(String name, MediaFilter mediaFilter) {
        // Both arguments are rejected when null, so a built instance always holds two non-null
        // fields.
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(mediaFilter, "mediaFilter");
        this.name = name;
        this.mediaFilter = mediaFilter;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FilterData)) {
            return false;
        }
        FilterData that = (FilterData) other;
        if (!Intrinsics.areEqual(this.name, that.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.mediaFilter, that.mediaFilter)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Standard 31-based combination: for a name hashing to 97 and a filter hashing to 5 the
        // result is 31 * 97 + 5 = 3012. Equal objects get equal hashes because equals compares the
        // same two fields.
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result;
        result += mediaFilter != null ? mediaFilter.hashCode() : 0;
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = AppUtils.newBuilderOf("FilterData(name=");
        sb.append(name);
        sb.append(", ");
        sb.append("mediaFilter=");
        sb.append(mediaFilter);
        sb.append(")");
        return sb.toString();
    }
}
