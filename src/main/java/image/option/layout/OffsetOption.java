/*
 * Option holding a single Point, read from the map's "offset" entry through the inherited
 * getPoint.
 */
package image.option.layout;

import android.graphics.Point;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class OffsetOption extends PointOptionBase {

    public final Point offset;

    public OffsetOption(Map<?, ?> map) {
        super(map);
        Intrinsics.checkNotNullParameter(map, "map");
        this.offset = getPoint("offset");
    }
}
