/*
 * Values the host supplies to the coupon feature: an activity class, a pay path, a cookie, and
 * integer identifiers and modes.
 */
package app.coupon;

/**
 * 优惠券功能的宿主配置，由宿主实现后交给{@link CouponManager#config}
 */
public interface CouponSettings {
    Class<?> getActivityClass();

    String getPayPath();

    int getPlatform();

    int getEnvironment();

    int getAppId();

    int getProductType();

    int getAppVersion();

    int getSubChannel();

    int getSceneId();

    int getBusinessId();

    String getCookie();

    int getChannel();

    int getDebugMode();
}
