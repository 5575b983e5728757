package app.coupon.model;

import app.coupon.CouponCallback;

/**
 * Declares nothing beyond CouponCallback.
 */
public interface CouponHandler extends CouponCallback{


}
