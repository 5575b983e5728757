/*
 * Positioned option that reads no field of its own and passes the map unchanged to MapOption.
 */
package image.option.layout;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class BlankOption extends MapOption implements Positioned {
    public BlankOption(Map<?, ?> map) {
        super(map);
        Intrinsics.checkNotNullParameter(map, "map");
    }
}
