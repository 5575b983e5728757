/*
 * Login reply struct with a required return code at tag 0, six optional strings at tags 1 to 6 and
 * an optional integer status at tag 7. readFrom and writeTo walk the tags in the same ascending
 * order, so a new field needs a fresh tag on both sides and a slot in the full constructor.
 */
package com.tencent.teamgallery.mine.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TeamVisionLoginResp extends JceStruct {
    public TeamVisionLoginResp() {
    }

    @Override
    public void readFrom(JceInputStream input) {
        // Only retcode is required; every later tag may be missing from the stream.
        this.retcode = input.read(this.retcode, 0, true);
        this.unionid = input.readString(1, false);
        this.openid = input.readString(2, false);
        this.login_key = input.readString(3, false);
        this.nickname = input.readString(4, false);
        this.head_url = input.readString(5, false);
        this.phone_number = input.readString(6, false);
        this.unregister_status = input.read(this.unregister_status, 7, false);
    }

    @Override
    public void writeTo(JceOutputStream output) {
        output.write(this.retcode, 0);
        // Each string is written only when non-null, so a null field is left out of the stream
        // rather than sent as a value.
        if (this.unionid != null) {
            output.write(this.unionid, 1);
        }

        if (this.openid != null) {
            output.write(this.openid, 2);
        }

        if (this.login_key != null) {
            output.write(this.login_key, 3);
        }

        if (this.nickname != null) {
            output.write(this.nickname, 4);
        }

        if (this.head_url != null) {
            output.write(this.head_url, 5);
        }

        if (this.phone_number != null) {
            output.write(this.phone_number, 6);
        }

        // unregister_status is a primitive, so tag 7 is always written even though it is optional
        // on read.
        output.write(this.unregister_status, 7);
    }

    public TeamVisionLoginResp(int retcode, String unionid, String openid, String login_key, String nickname, String head_url, String phone_number, int unregister_status) {
        this.retcode = retcode;
        this.unionid = unionid;
        this.openid = openid;
        this.login_key = login_key;
        this.nickname = nickname;
        this.head_url = head_url;
        this.phone_number = phone_number;
        this.unregister_status = unregister_status;
    }

    public static int cache_retcode;
    public int retcode = 0;
    public String unionid = "";
    public String openid = "";
    public String login_key = "";
    public String nickname = "";
    public String head_url = "";
    public String phone_number = "";
    public int unregister_status = 0;
    public static int cache_unregister_status;


}
