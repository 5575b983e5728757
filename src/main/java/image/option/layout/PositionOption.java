package image.option.layout;

import android.graphics.Point;

import java.util.Map;

import z.k.b.g;

/**
 * Reads a single point from the map's "offset" entry, the same key the offset option uses.
 */
public final class PositionOption extends PointOptionBase {

    public final Point offset;

    public PositionOption(Map<?, ?> map) {
        super(map);
        g.e(map, "map");
        this.offset = getPoint("offset");
    }
}
