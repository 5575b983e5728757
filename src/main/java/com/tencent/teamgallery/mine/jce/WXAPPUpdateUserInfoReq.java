/*
 * Update request struct with four required strings at tags 0 to 3 and an optional access token at
 * tag 4. writeTo sends the required strings unconditionally and sends tag 4 only when accesstoken
 * is non-null; readFrom follows the same order.
 */
package com.tencent.teamgallery.mine.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 更新信息
 */
public final class WXAPPUpdateUserInfoReq extends JceStruct {
    public WXAPPUpdateUserInfoReq() {
    }

    @Override
    public void readFrom(JceInputStream input) {
        this.unionId = input.readString(0, true);
        this.openId = input.readString(1, true);
        this.nickname = input.readString(2, true);
        this.head_url = input.readString(3, true);
        // Tag 4 is read as optional, the only such field in this request.
        this.accesstoken = input.readString(4, false);
    }

    @Override
    public void writeTo(JceOutputStream output) {
        output.write(this.unionId, 0);
        output.write(this.openId, 1);
        output.write(this.nickname, 2);
        output.write(this.head_url, 3);
        if (this.accesstoken != null) {
            output.write(this.accesstoken, 4);
        }

    }

    public WXAPPUpdateUserInfoReq(String unionId, String openId, String nickname, String head_url, String accesstoken) {
        this.unionId = unionId;
        this.openId = openId;
        this.nickname = nickname;
        this.head_url = head_url;
        this.accesstoken = accesstoken;
    }

    /**
    微信 unionid
    */
    public String unionId = "";
    /**
    微信 openid
    */
    public String openId = "";
    /**
    用户昵称
    */
    public String nickname = "";
    /**
     * 用户头像url
     */
    public String head_url = "";

    /**
     * Sent at tag 4; setting it to null leaves the token out of the stream.
     */
    public String accesstoken = "";
}
