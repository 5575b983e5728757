package image.option.layout;

import java.util.Map;

import z.k.b.g;

/**
 * Reads no entries of its own from the map.
 */
public final class BlankOption extends MapOption implements Positioned {
    public BlankOption(Map<?, ?> map) {
        super(map);
        g.e(map, "map");
    }
}
