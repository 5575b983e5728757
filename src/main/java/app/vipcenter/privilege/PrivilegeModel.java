/*
 * One privilege entry, tied to an app by appId and to a product, with a rank, logos, titles,
 * description, detail, button text and card image.
 */
package app.vipcenter.privilege;

import app.util.AppUtils;

public class PrivilegeModel {
    public int   recordId;
    public int   product;
    public int   rank;
    public int   appId;
    public String smallLogo;
    public String bigLogo;
    public String innerIcon;
    public String title;
    public String innerTitle;
    public String desc;
    public String detail;
    public String buttonText;
    public String cardImage;

    @Override
    public String toString() {
        // Labels use short keys such as s_logo, b_logo and btn rather than the field names, so log
        // lines do not match the code's names.
        StringBuilder sb = AppUtils.newBuilderOf("PrivilegeModel{id=");
        sb.append(this.recordId);
        sb.append(", rank=");
        sb.append(this.rank);
        sb.append(", s_logo='");
        AppUtils.appendStringCharString(sb, this.smallLogo, '\'', ", b_logo='");
        AppUtils.appendStringCharString(sb, this.bigLogo, '\'', ", inner_icon='");
        AppUtils.appendStringCharString(sb, this.innerIcon, '\'', ", title='");
        AppUtils.appendStringCharString(sb, this.title, '\'', ", inner_title='");
        AppUtils.appendStringCharString(sb, this.innerTitle, '\'', ", desc='");
        AppUtils.appendStringCharString(sb, this.desc, '\'', ", detail='");
        AppUtils.appendStringCharString(sb, this.detail, '\'', ", btn='");
        AppUtils.appendStringCharString(sb, this.buttonText, '\'', ", product=");
        sb.append(this.product);
        sb.append(", app_id=");
        sb.append(this.appId);
        // cardImage goes through plain append instead of appendStringCharString, so the closing
        // quote and brace are added by hand below; a null cardImage prints as null.
        sb.append(", card_image='");
        sb.append(this.cardImage);
        sb.append('\'').append('}');
        return sb.toString();
    }
}
