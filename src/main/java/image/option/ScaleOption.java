/*
 * Immutable target-size option made of a width and a height; two instances are equal only when
 * both values match.
 */
package image.option;

import app.util.AppUtils;

public final class ScaleOption implements Option {
    public final int height;
    public final int width;

    public ScaleOption(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ScaleOption) {
                ScaleOption scaleOption = (ScaleOption) obj;
                if (this.width == scaleOption.width && this.height == scaleOption.height) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Example: width 100 and height 50 give 100*31+50 = 3150, while swapping them gives
        // 50*31+100 = 1650. The order of the two values therefore changes the hash.
        return (this.width * 31) + this.height;
    }

    @Override
    public final String toString() {
        StringBuilder sb = AppUtils.newBuilderOf("ScaleOption(width=");
        sb.append(this.width);
        sb.append(", height=");
        return AppUtils.appendIntAndFinish(sb, this.height, ")");
    }
}
