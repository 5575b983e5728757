/*
 * Abstract base for the positioned map-backed options. It adds nothing to MapGeometryReader except
 * a non-null check on the map.
 */
package image.option.layout;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public abstract class MapOption extends MapGeometryReader {
    public MapOption(Map<?, ?> map) {
        super(map);
        Intrinsics.checkNotNullParameter(map, "map");
    }
}
