/*
 * Flat data record for a displayed coupon, holding ids, status and type codes, several timestamps,
 * numbered text and picture strings, discount and amount values, expiry settings and two button
 * labels. Every field starts at zero or an empty string, so none is null unless assigned later.
 * toString lists every field, writing the numbered ones with an underscore, such as doc_1 and
 * pic_3.
 */
package app.coupon.model;

public class ShowCoupon {
    public int id = 0;
    public String name = "";
    public int scene_id = 0;
    public int status = 0;
    public String group_id = "";
    public String remark = "";
    public long create_time = 0;
    public long update_time = 0;
    public long effect_time = 0;
    public long lose_effect_time = 0;
    public int product = 0;
    public int type = 0;
    public int platforms = 0;
    public String doc1 = "";
    public String doc2 = "";
    public String doc3 = "";
    public String pic1 = "";
    public String pic2 = "";
    public String pic3 = "";
    /**
     * expire_time, expire_type and expire_day are stored side by side, and nothing in this class
     * links them or checks that they agree.
     */
    public long expire_time = 0;
    public double discount_on = 0;
    public double amount = 0;
    public int expire_type = 0;
    public int expire_day = 0;
    public String doc4 = "";
    public String leftBtnDoc = "";
    public String rightBtnDoc = "";

    @Override
    public String toString() {
        // The labels keep each field's own spelling, so leftBtnDoc and rightBtnDoc stay camelCase
        // while doc1 through doc4 and pic1 through pic3 gain an underscore.
        return "ShowCoupon{"
                + "id=" + id + ", name='" + name + '\'' + ", scene_id=" + scene_id + ", status="
                + status + ", group_id='" + group_id + '\'' + ", remark='" + remark + '\''
                + ", create_time=" + create_time + ", update_time=" + update_time
                + ", effect_time=" + effect_time + ", lose_effect_time=" + lose_effect_time
                + ", product=" + product + ", type=" + type + ", platforms=" + platforms
                + ", doc_1='" + doc1 + '\'' + ", doc_2='" + doc2 + '\'' + ", doc_3='" + doc3 + '\''
                + ", pic_1='" + pic1 + '\'' + ", pic_2='" + pic2 + '\'' + ", pic_3='" + pic3 + '\''
                + ", expire_time=" + expire_time + ", discount_on=" + discount_on + ", amount="
                + amount + ", expire_type=" + expire_type + ", expire_day=" + expire_day
                + ", doc_4='" + doc4 + '\'' + ", leftBtnDoc='" + leftBtnDoc + '\''
                + ", rightBtnDoc='" + rightBtnDoc + '\'' + '}';
    }
}
