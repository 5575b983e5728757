/*
 * Lazily creates one shared Typeface from the Tnum.ttf asset through the coupon manager's context.
 * On failure it prints the error and returns null, and a later call tries again.
 */
package app.vip.pay;

import android.graphics.Typeface;

import app.coupon.CouponManager;

public class FontLoader {
    public static Typeface typeface;

    public static Typeface getTypeface() {
        try {
            if (typeface == null) {
                typeface = Typeface.createFromAsset(CouponManager.Holder.instance.context.getAssets(), "Tnum.ttf");
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return typeface;
    }
}
