/*
 * Single coupon entry ordered by CouponSortComparator, where price is compared with a product's
 * price, amount ranks the discount and expireTime breaks ties; all start empty or zero.
 */
package app.coupon.model;

/**
 * <p>Description:  优惠券条目，单个优惠券实体</p>
 *
 */
public class CouponItem {

    /**
     * 优惠券名称
     */
    public String name;
    /**
     * 优惠代码
     */
    public String couponCode;

    /**
     * 与产品价格比较的金额
     */
    public double price;
    /**
     * 优惠券优惠金额
     */
    public double amount;
    /**
     * 优惠券的过期时间
     */
    public long expireTime;

    public CouponItem() {
        this.name = "";
        this.couponCode = "";
        this.price = 0;
        this.amount = 0;
        this.expireTime = 0;
    }

}
