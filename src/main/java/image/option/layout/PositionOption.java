/*
 * Option whose single Point comes from the map's "offset" entry, the same key that OffsetOption
 * reads.
 */
package image.option.layout;

import android.graphics.Point;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class PositionOption extends PointOptionBase {

    public final Point offset;

    public PositionOption(Map<?, ?> map) {
        super(map);
        Intrinsics.checkNotNullParameter(map, "map");
        this.offset = getPoint("offset");
    }
}
