/*
 * Immutable rotation option holding a single angle; equality and hashing use that angle alone.
 */
package image.option;

import app.util.AppUtils;

public final class RotateOption implements Option {
    public final int angle;

    public RotateOption(int angle) {
        this.angle = angle;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof RotateOption) {
                if (this.angle == ((RotateOption) obj).angle) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is the angle itself, so an angle of 90 hashes to 90, and equal angles always
        // hash alike.
        return this.angle;
    }

    @Override
    public final String toString() {
        StringBuilder sb = AppUtils.newBuilderOf("RotateOption(angle=");
        return AppUtils.appendIntAndFinish(sb, this.angle, ")");
    }
}
