/*
 * Immutable clip-rectangle option given by a top-left x and y plus a width and height. Equality
 * compares all four fields.
 */
package image.option;

import app.util.AppUtils;

public final class ClipOption implements Option {
    public final int height;
    public final int width;
    public final int x;
    public final int y;

    public ClipOption(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ClipOption) {
                ClipOption clipOption = (ClipOption) obj;
                if (this.x == clipOption.x && this.y == clipOption.y && this.width == clipOption.width && this.height == clipOption.height) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Example: x=1, y=2, width=3, height=4 gives ((1*31+2)*31+3)*31+4 = 31810. Large values
        // wrap silently in int arithmetic.
        return (((((this.x * 31) + this.y) * 31) + this.width) * 31) + this.height;
    }

    @Override
    public final String toString() {
        StringBuilder sb = AppUtils.newBuilderOf("ClipOption(x=");
        sb.append(this.x);
        sb.append(", y=");
        sb.append(this.y);
        sb.append(", width=");
        sb.append(this.width);
        sb.append(", height=");
        return AppUtils.appendIntAndFinish(sb, this.height, ")");
    }
}
