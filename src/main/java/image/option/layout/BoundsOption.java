/*
 * Positioned option that takes a Rect from the map's "rect" entry, through the inherited getRect,
 * at construction.
 */
package image.option.layout;

import android.graphics.Rect;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class BoundsOption extends MapOption implements Positioned {

    public final Rect rect;

    public BoundsOption(Map<?, ?> map) {
        super(map);
        Intrinsics.checkNotNullParameter(map, "map");
        this.rect = getRect("rect");
    }
}
