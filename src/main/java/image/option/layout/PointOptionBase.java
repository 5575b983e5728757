package image.option.layout;

import java.util.Map;

import z.k.b.g;

/**
 * Adds nothing to the reader but its constructor. It is the base for options read as one point.
 */
public abstract class PointOptionBase extends MapGeometryReader {
    public PointOptionBase(Map<?, ?> map) {
        super(map);
        g.e(map, "map");
    }
}
