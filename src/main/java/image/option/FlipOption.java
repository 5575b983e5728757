/*
 * Immutable flip option that says whether an image is mirrored horizontally, vertically, both or
 * neither. Equality compares both flags.
 */
package image.option;

import app.util.AppUtils;

public final class FlipOption implements Option {
    public final boolean horizontal;
    public final boolean vertical;

    public FlipOption() {
        // Mask 3 sets both bits, so the no-argument form always gives horizontal=false and
        // vertical=false.
        this(false, false, 3);
    }

    public FlipOption(boolean horizontal, boolean vertical) {
        this.horizontal = horizontal;
        this.vertical = vertical;
    }

    // Default-argument constructor: a set bit in the mask means "use false" for that flag.
    public FlipOption(boolean horizontal, boolean vertical, int mask) {
        // Example: mask 2 with (true, true) keeps horizontal=true and forces vertical=false.
        boolean horizontalValue = (mask & 1) != 0 ? false : horizontal;
        boolean verticalValue = (mask & 2) != 0 ? false : vertical;
        this.horizontal = horizontalValue;
        this.vertical = verticalValue;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof FlipOption) {
                FlipOption flipOption = (FlipOption) obj;
                if (this.horizontal == flipOption.horizontal && this.vertical == flipOption.vertical) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 when horizontal is set, plus 1 when vertical is set. The four possible
        // states therefore map to 0, 1, 31 and 32 and never collide.
        int horizontalHash = this.horizontal ? 1 : 0;
        int i = (horizontalHash != 0 ? 1 : horizontalHash) * 31;
        int verticalHash = this.vertical ? 1 : 0;
        return i + (verticalHash == 0 ? verticalHash : 1);
    }

    @Override
    public final String toString() {
        StringBuilder sb = AppUtils.newBuilderOf("FlipOption(horizontal=");
        sb.append(this.horizontal);
        sb.append(", vertical=");
        sb.append(this.vertical);
        sb.append(")");
        return sb.toString();
    }
}
