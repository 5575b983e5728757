/*
 * Abstract base for the point options. It adds only a non-null check on the map to
 * MapGeometryReader.
 */
package image.option.layout;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public abstract class PointOptionBase extends MapGeometryReader {
    public PointOptionBase(Map<?, ?> map) {
        super(map);
        Intrinsics.checkNotNullParameter(map, "map");
    }
}
