/*
 * JCE struct for a user's details: a required token at tag 0 and seven optional strings at tags 1
 * to 7. All fields start as "" and readFrom fills them by tag. writeTo always writes the token but
 * skips any other field that is null.
 */
package app.vip.pay;

import com.qq.taf.jce.JceStruct;

public final class WelfareUserRequest extends JceStruct {
    public String token;
    public String openId;
    public String nickname;
    public String avatarUrl;
    public String phone;
    public String email;
    public String city;
    public String region;

    public WelfareUserRequest() {
        // Empty defaults mean a fresh instance writes every tag, including an empty token.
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
    public void readFrom(com.qq.taf.jce.JceInputStream jceInputStream) {
        // Tag 0 is the only required field; the rest pass false and tolerate absence.
        this.token = jceInputStream.readString(0, true);
        this.openId = jceInputStream.readString(1, false);
        this.nickname = jceInputStream.readString(2, false);
        this.avatarUrl = jceInputStream.readString(3, false);
        this.phone = jceInputStream.readString(4, false);
        this.email = jceInputStream.readString(5, false);
        this.city = jceInputStream.readString(6, false);
        this.region = jceInputStream.readString(7, false);
    }

    @Override
    public void writeTo(com.qq.taf.jce.JceOutputStream jceOutputStream) {
        // token is written without a null check, unlike the other fields.
        jceOutputStream.write(token, 0);
        if (openId != null) {
            jceOutputStream.write(openId, 1);
        }
        if (nickname != null) {
            jceOutputStream.write(nickname, 2);
        }
        if (avatarUrl != null) {
            jceOutputStream.write(avatarUrl, 3);
        }
        if (phone != null) {
            jceOutputStream.write(phone, 4);
        }
        if (email != null) {
            jceOutputStream.write(email, 5);
        }
        if (city != null) {
            jceOutputStream.write(city, 6);
        }
        if (region != null) {
            jceOutputStream.write(region, 7);
        }
    }
}
