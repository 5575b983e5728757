/*
 * Orders CouponItem objects against one product's price: coupons priced above it count as unusable
 * and sort last, and usable ones rank by discount, then price, then expiry.
 */
package app.coupon.model;

import app.product.ProductInfo;
import java.util.Comparator;

/**
 * 优惠券的排序规则，优惠券优惠金额从大到小排序，过期时间从早到晚排序，可用的优惠券优先，不可用的优惠券排到后面
 */
public class CouponSortComparator implements Comparator {
    //当前产品（主产品）
    public final ProductInfo productInfo;

    /**
     * @param couponList 优惠券列表
     * @param productInfo 产品信息
     */
    public CouponSortComparator(CouponList couponList, ProductInfo productInfo) {
        this.productInfo = productInfo;
    }

    @Override
    public int compare(Object object1, Object object2) {
        // Because the Comparator is raw, each element must be a CouponItem or the cast throws
        // ClassCastException, and productInfo must be non-null.
        CouponItem couponItem1 = (CouponItem) object1;
        CouponItem couponItem2 = (CouponItem) object2;
        // With a product at 30, an item priced 35 sorts after one priced 25. Two unusable items
        // compare equal, so a stable sort keeps their input order.
        if (couponItem1.price > productInfo.price
                && couponItem2.price <= productInfo.price) {
            return 1;
        }
        if (couponItem1.price > productInfo.price
                && couponItem2.price > productInfo.price) {
            return 0;
        }
        if (couponItem1.price <= productInfo.price
                && couponItem2.price > productInfo.price) {
            return -1;
        }
        if (couponItem1.price <= productInfo.price
                && couponItem2.price <= productInfo.price) {
            if (couponItem1.amount < couponItem2.amount) {
                return 1;
            }
            if (couponItem1.amount > couponItem2.amount) {
                return -1;
            }
            // Equal discounts fall back to the higher price first, then the earlier expireTime.
            // For example, with A at price 25, B at price 20 and both at amount 10, the result is
            // -1, so A comes first.
            if (couponItem1.price < couponItem2.price) {
                return 1;
            }
            if (couponItem1.price > couponItem2.price) {
                return -1;
            }
            if (couponItem1.expireTime > couponItem2.expireTime) {
                return 1;
            }
            if (couponItem1.expireTime < couponItem2.expireTime) {
                return -1;
            }
            return 0;
        }
        return -1;
    }
}
