/*
 * Describes one coupon in a list, with an id, title, logo, type, a least price, an amount and its
 * card records; toString joins them under snake_case labels.
 */
package app.coupon.model;

import java.util.ArrayList;

/**
 * 优惠券信息
 */
public class CouponInfo {

    /**
     * 卡券ID
     */
    public String cardId;
    //标题
    public String title;
    //logo地址
    public String logo;
    //优惠券类型
    public String couponType;
    public double leastPrice;
    public double amt;
    //卡卷信息
    public ArrayList<CouponCardInfo> cardInfos;

    public CouponInfo() {
        this.cardId = "";
        this.title = "";
        this.logo = "";
        this.couponType = "";
        this.leastPrice = 0;
        this.amt = 0;
        // cardInfos alone starts null, so readers must null-check it before iterating; toString
        // prints it as null.
        this.cardInfos = null;
    }

    @Override
    public String toString() {
        return "CouponInfo{"
                + "card_id='" + cardId + '\'' + ", title='" + title + '\'' + ", logo='" + logo + '\''
                + ", coupon_type='" + couponType + '\'' + ", least_price=" + leastPrice + ", amt="
                + amt + ", card_info=" + cardInfos + '}';
    }
}
