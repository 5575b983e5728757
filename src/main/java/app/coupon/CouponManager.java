package app.coupon;

import android.content.Context;

/**
 * 优惠券功能管理（单例）
 */
public class CouponManager {

    public boolean initialized;
    public Context context;

    public CouponSettings config;

    //用来获取优惠券的相关信息
    public CouponProvider provider;

    //单例实现
    public static final class Holder {
        /**
         * Created once, when Holder is first touched; JVM class initialisation makes this
         * thread-safe.
         */
        public static final CouponManager instance = new CouponManager();
    }

    /**
     * Private so instance stays the only CouponManager.
     */
    private CouponManager() {
    }

    /**
     * 优先返回已保存的context，否则返回传入的context
     *
     * @param context the context
     * @return the context
     */
    public Context resolveContext(Context context) {
        // A stored context always wins; returns null only when both are null.
        return this.context != null ? this.context : context;
    }


}
