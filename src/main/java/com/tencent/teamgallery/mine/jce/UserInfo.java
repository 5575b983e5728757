/*
 * User profile struct that other replies nest: three strings at tags 0 to 2 and an int at tag 3,
 * every one of them optional when read.
 */
package com.tencent.teamgallery.mine.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class UserInfo extends JceStruct {
    public UserInfo() {
    }

    @Override
    public void readFrom(JceInputStream input) {
        this.nickname = input.readString(0, false);
        this.head_url = input.readString(1, false);
        this.phone_number = input.readString(2, false);
        this.unregister_status = input.read(this.unregister_status, 3, false);
    }

    @Override
    public void writeTo(JceOutputStream output) {
        // Null strings are omitted, so a reader of the stream sees those tags as absent.
        if (this.nickname != null) {
            output.write(this.nickname, 0);
        }

        if (this.head_url != null) {
            output.write(this.head_url, 1);
        }

        if (this.phone_number != null) {
            output.write(this.phone_number, 2);
        }

        // As a primitive, unregister_status is always written, with 0 when unset.
        output.write(this.unregister_status, 3);
    }

    /**
     * The full constructor takes the fields in tag order, 0 to 3.
     */
    public UserInfo(String nickname, String head_url, String phone_number, int unregister_status) {
        this.nickname = nickname;
        this.head_url = head_url;
        this.phone_number = phone_number;
        this.unregister_status = unregister_status;
    }
     /**
    用户昵称
     */
    public String nickname = "";
     /**
    用户头像url
     */
    public String head_url = "";
     /**
    用户电话
     */
    public String phone_number = "";
      /**
    注销状态，见 UnRegisterStatus
    */
    public int unregister_status = 0;
    public static int cache_unregister_status;

}
