package app.coupon;

/**
 * 回调接口，由{@link app.coupon.model.CouponListener}与{@link app.coupon.model.CouponHandler}继承
 */
public interface CouponCallback {

    /**
     * Shared callback contract; CouponListener and CouponHandler both extend it unchanged.
     */
    void onLoad();

    void onRefresh();

    void onClose();

    /**
     * @return the Count
     */
    int getCount();

}
