package image.option.layout;

import android.graphics.Point;

import java.util.Map;

import z.k.b.g;

/**
 * Reads a single point from the map's "offset" entry.
 */
public final class OffsetOption extends PointOptionBase {

    public final Point offset;

    public OffsetOption(Map<?, ?> map) {
        super(map);
        g.e(map, "map");
        this.offset = getPoint("offset");
    }
}
