/*
 * Positioned option describing a line. Its start and end Points come from the map's "start" and
 * "end" entries, read through the inherited getPoint.
 */
package image.option.layout;

import android.graphics.Point;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class LineOption extends MapOption implements Positioned {

    public final Point endPoint;

    public final Point startPoint;

    public LineOption(Map<?, ?> map) {
        super(map);
        Intrinsics.checkNotNullParameter(map, "map");
        this.startPoint = getPoint("start");
        this.endPoint = getPoint("end");
    }
}
