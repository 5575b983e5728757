package app.coupon.model;

import app.coupon.CouponCallback;

/**
 * Also receives the loaded coupon list (or the failure) of a session.
 */
public interface CouponListener extends CouponCallback {

    void onLoadSuccess(int category, CouponList list);

    void onLoadFailure(boolean retry);
}
