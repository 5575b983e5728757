/*
 * One welfare entry with id, icon, title, subtitle, jump and coupon URLs, a view id and a price,
 * plus a debug toString.
 */
package app.vipcenter.welfare;

import app.util.AppUtils;

public class WelfareItemModel {
    public int   recordId;
    public String iconUrl;
    public String title;
    public String subTitle;
    public String jumpUrl;
    public String couponUrl;
    public int   viewId;
    /**
     * Stored as an int; toString prints it as a bare number with no unit or scaling.
     */
    public int   price;

    @Override
    public String toString() {
        // Ints are appended as plain numbers, while each text field is passed to
        // appendStringCharString together with the next label.
        StringBuilder sb = AppUtils.newBuilderOf("WelfareItemModel{id=");
        sb.append(this.recordId);
        sb.append(", iconUrl='");
        AppUtils.appendStringCharString(sb, this.iconUrl, '\'', ", title='");
        AppUtils.appendStringCharString(sb, this.title, '\'', ", subTitle='");
        AppUtils.appendStringCharString(sb, this.subTitle, '\'', ", jumpUrl='");
        AppUtils.appendStringCharString(sb, this.jumpUrl, '\'', ", couponUrl='");
        AppUtils.appendStringCharString(sb, this.couponUrl, '\'', ", viewId=");
        sb.append(this.viewId);
        sb.append(", price=");
        sb.append(this.price);
        sb.append('}');
        return sb.toString();
    }
}
