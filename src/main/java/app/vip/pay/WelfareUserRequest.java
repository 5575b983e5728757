package app.vip.pay;

import com.qq.taf.jce.JceStruct;

/**
 * JCE request with the user's profile. Tags 0 to 7 follow field order.
 */
public final class WelfareUserRequest extends JceStruct {
    public String token;
    public String openId;
    public String nickname;
    public String avatarUrl;
    public String phone;
    public String email;
    public String city;
    public String region;

    /**
     * Fields default to empty strings, so writeTo emits every tag unless a caller sets one to
     * null.
     */
    public WelfareUserRequest() {
        token = "";
        openId = "";
        nickname = "";
        avatarUrl = "";
        phone = "";
        email = "";
        city = "";
        region = "";
    }

    @Override
    public void readFrom(g.k.b.a.c jceInputStream) {
        // Tag 0 is read as required, and all the other tags are optional.
        this.token = jceInputStream.l(0, true);
        this.openId = jceInputStream.l(1, false);
        this.nickname = jceInputStream.l(2, false);
        this.avatarUrl = jceInputStream.l(3, false);
        this.phone = jceInputStream.l(4, false);
        this.email = jceInputStream.l(5, false);
        this.city = jceInputStream.l(6, false);
        this.region = jceInputStream.l(7, false);
    }

    @Override
    public void writeTo(g.k.b.a.d jceOutputStream) {
        // token is written unconditionally as tag 0, matching its required read. The other tags
        // are skipped when null.
        jceOutputStream.j(token, 0);
        if (openId != null) {
            jceOutputStream.j(openId, 1);
        }
        if (nickname != null) {
            jceOutputStream.j(nickname, 2);
        }
        if (avatarUrl != null) {
            jceOutputStream.j(avatarUrl, 3);
        }
        if (phone != null) {
            jceOutputStream.j(phone, 4);
        }
        if (email != null) {
            jceOutputStream.j(email, 5);
        }
        if (city != null) {
            jceOutputStream.j(city, 6);
        }
        if (region != null) {
            jceOutputStream.j(region, 7);
        }
    }
}
