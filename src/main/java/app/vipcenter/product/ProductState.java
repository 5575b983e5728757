/*
 * Mutable product list state; both indexes start at -1 and the message starts empty.
 */
package app.vipcenter.product;

import app.coupon.model.CouponItem;

import java.util.List;

public class ProductState {
    // 产品列表
    public List<CouponItem> products;
    // 总数
    public int total;
    // 当前所在的序号,初始为-1
    public int pageIndex = -1;
    public int selectedIndex = -1;

    // 提示信息
    public String message = "";
}
