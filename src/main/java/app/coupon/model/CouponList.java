/*
 * Holds a total count and a list of CouponInfo entries; totalNum is set separately, and nothing
 * here keeps it equal to the list's size.
 */
package app.coupon.model;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Description: 优惠券列表</p>
 *
 */
public class CouponList {

    /**
     * 优惠券列表总数
     */
    public int totalNum;
    /**
     * 优惠券列表格式数据
     */
    public List<CouponInfo> couponList = new ArrayList<>();

    @Override
    public String toString() {
        return "CouponList{" + "totalNum=" + totalNum + ", couponList=" + couponList + '}';
    }

}
