/*
 * Data record for one purchasable product, with a duration in months, names and descriptions, old,
 * current and activity prices, renewal and default flags, service, offer and product identifiers,
 * and skin and colour strings for display. CouponSortComparator reads price to decide which
 * coupons are usable. No constructor sets defaults, so strings start null, numbers zero and flags
 * false. toString prints every field and places interestPoint last.
 */
package app.product;

public class ProductInfo {
    public int month;
    public String name;
    public String label;
    public String desc;
    public double oldPrice;
    /**
     * Coupon prices are compared against this value: a coupon priced above it is treated as
     * unusable and sorted to the end, and one at or below it counts as usable.
     */
    public double price;
    public boolean isContinuous;
    public boolean isDefault;
    public String mService;
    public String mOffer;
    public String mProduct;
    public boolean isAutoRenew;
    public String version;
    public String discount;
    public String btnDoc;
    public int rank;
    public String hightVersion;
    public String groupId;//分组
    public double actPrice;
    public String actTitle;
    public String actDesc;
    public String mealType;
    public String interestPoint;//兴趣点
    public String selectSkin;
    public String unSelectSkin;
    public String btnSkin;
    public String priceColor;
    public String btnTextColor;
    /**
     * isNewUser, isShowLiSheng and signWay are ints, not booleans, so any stored value is kept
     * exactly as given without range checks.
     */
    public int isNewUser;
    public int isShowLiSheng;
    public int signWay;
    public String showSource;


    @Override
    public String toString() {
        return "ProductInfo{"
                + "month=" + month + ", name='" + name + '\'' + ", label='" + label + '\''
                + ", desc='" + desc + '\'' + ", oldPrice=" + oldPrice + ", price=" + price
                + ", isContinuous=" + isContinuous + ", isDefault=" + isDefault + ", mService='"
                + mService + '\'' + ", mOffer='" + mOffer + '\'' + ", mProduct='" + mProduct + '\''
                + ", isAutoRenew=" + isAutoRenew + ", version='" + version + '\'' + ", discount='"
                + discount + '\'' + ", btnDoc='" + btnDoc + '\'' + ", rank=" + rank
                + ", hightVersion='" + hightVersion + '\'' + ", groupId='" + groupId + '\''
                + ", actPrice=" + actPrice + ", actTitle='" + actTitle + '\'' + ", actDesc='"
                + actDesc + '\'' + ", mealType='" + mealType + '\'' + ", selectSkin='" + selectSkin
                + '\'' + ", unSelectSkin='" + unSelectSkin + '\'' + ", btnSkin='" + btnSkin + '\''
                + ", priceColor='" + priceColor + '\'' + ", btnTextColor='" + btnTextColor + '\''
                + ", isNewUser=" + isNewUser + ", isShowLiSheng=" + isShowLiSheng + ", signWay="
                + signWay + ", showSource='" + showSource + '\'' + ", interestPoint='"
                + interestPoint + '\'' + '}';
    }
}
