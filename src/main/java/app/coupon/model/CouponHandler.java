package app.coupon.model;

import app.coupon.CouponCallback;

/**
 * Also receives the result code of a welfare action.
 */
public interface CouponHandler extends CouponCallback{

    void onHandled(int code);

}
