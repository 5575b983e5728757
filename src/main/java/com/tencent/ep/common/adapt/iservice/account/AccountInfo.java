/*
 * A Parcelable holder of one account's id, token, nickname, open id and union id. The Parcel
 * constructor reads the five strings in exactly the order writeToParcel writes them, and CREATOR
 * rebuilds instances through that constructor. Reordering only one side would shift every later
 * value into the wrong field.
 */
package com.tencent.ep.common.adapt.iservice.account;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One signed-in account (QQ or WeChat) of the host.
 */
public class AccountInfo implements Parcelable {
    public String accountId;
    public String accountToken;
    public String nickName;
    public String openId;
    public String unionId;

    public AccountInfo() {
    }

    protected AccountInfo(Parcel in) {
        accountId = in.readString();
        accountToken = in.readString();
        nickName = in.readString();
        openId = in.readString();
        unionId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accountId);
        dest.writeString(accountToken);
        dest.writeString(nickName);
        dest.writeString(openId);
        dest.writeString(unionId);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public static final Creator<AccountInfo> CREATOR = new Creator<AccountInfo>() {
        @Override
        public AccountInfo createFromParcel(Parcel in) {
            return new AccountInfo(in);
        }

        @Override
        public AccountInfo[] newArray(int size) {
            return new AccountInfo[size];
        }
    };
}
