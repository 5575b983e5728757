/*
 * Immutable result bundle holding a bitmap, a rotation value named degree, and the flip to apply.
 * Equality and hashing cover all three fields.
 */
package image.result;

import android.graphics.Bitmap;

import app.util.AppUtils;

import image.option.FlipOption;

import kotlin.jvm.internal.Intrinsics;

public final class BitmapWrapper {
    public final Bitmap bitmap;
    public final int degree;

    public final FlipOption flipOption;

    public BitmapWrapper(Bitmap bitmap, int degree, FlipOption flipOption) {
        // The bitmap and flipOption arguments must be non-null; a null for either one throws
        // before any field is set.
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        Intrinsics.checkNotNullParameter(flipOption, "flipOption");
        this.bitmap = bitmap;
        this.degree = degree;
        this.flipOption = flipOption;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof BitmapWrapper) {
                BitmapWrapper bitmapWrapper = (BitmapWrapper) obj;
                // Bitmaps are compared through Intrinsics.areEqual, which delegates to Bitmap's
                // equals. flipOption is compared by FlipOption's field-wise equals.
                if (Intrinsics.areEqual(this.bitmap, bitmapWrapper.bitmap) && this.degree == bitmapWrapper.degree && Intrinsics.areEqual(this.flipOption, bitmapWrapper.flipOption)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Bitmap bitmap = this.bitmap;
        int i = 0;
        // Example: a bitmap hash h, degree 90 and a horizontal-only flip (hash 31) give
        // (h*31+90)*31+31.
        int hashCode = (((bitmap != null ? bitmap.hashCode() : 0) * 31) + this.degree) * 31;
        FlipOption flipOption = this.flipOption;
        if (flipOption != null) {
            i = flipOption.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public final String toString() {
        StringBuilder sb = AppUtils.newBuilderOf("BitmapWrapper(bitmap=");
        sb.append(this.bitmap);
        sb.append(", degree=");
        sb.append(this.degree);
        sb.append(", flipOption=");
        sb.append(this.flipOption);
        sb.append(")");
        return sb.toString();
    }
}
