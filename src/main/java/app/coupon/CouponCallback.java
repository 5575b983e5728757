package app.coupon;

/**
 * 回调接口，由{@link app.coupon.model.CouponListener}与{@link app.coupon.model.CouponHandler}继承
 */
public interface CouponCallback {

    /**
     * Shared callback contract of a session request: no account (login), two accounts and no
     * account type (selectAccountType), no token (onComplete), and the account type asked for.
     */
    void onComplete();

    void login();

    void selectAccountType();

    int getAccountType();

}
