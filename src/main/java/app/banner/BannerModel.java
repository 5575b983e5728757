/*
 * Plain data holder for one banner entry, with an id, display name, image and link strings,
 * integer type codes and a VIP flag; toString prints every field for logging and labels bannerId
 * as id.
 */
package app.banner;

public class BannerModel {

    public int bannerId;
    public String name;
    public String image;
    public String link;
    public int jumpType;
    public int vipType;
    public boolean isVip;//是否为会员
    public int actType;

    @Override
    public String toString() {
        return "BannerModel{" +
                "id=" + bannerId +
                ", name='" + name + '\'' +
                ", image='" + image + '\'' +
                ", link='" + link + '\'' +
                ", jumpType=" + jumpType +
                ", vipType=" + vipType +
                ", isVIP=" + isVip +
                ", actType=" + actType +
                '}';
    }
}
