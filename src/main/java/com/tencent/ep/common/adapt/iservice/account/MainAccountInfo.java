/*
 * A Parcelable holder of the main account id, its key, uin, name and two nested AccountInfo
 * values. writeToParcel and the Parcel constructor must keep the same sequence: a long, three
 * strings, then the primary and secondary accounts. CREATOR rebuilds instances through that
 * constructor.
 */
package com.tencent.ep.common.adapt.iservice.account;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The host's signed-in user: the main account id and key, and the QQ (primary) and WeChat
 * (secondary) accounts, either of which may be null.
 */
public class MainAccountInfo implements Parcelable {
    public long mainAccountId;
    public String accountKey;
    /**
     * These start as empty strings, but a null written to a parcel reads back as null and replaces
     * the default.
     */
    public String uin = "";
    public String name = "";
    public AccountInfo primaryAccount;
    public AccountInfo secondaryAccount;

    public MainAccountInfo() {
    }

    protected MainAccountInfo(Parcel in) {
        mainAccountId = in.readLong();
        accountKey = in.readString();
        uin = in.readString();
        name = in.readString();
        // Passing AccountInfo's class loader lets readParcelable find the nested CREATOR. A null
        // account written by writeParcelable reads back as null, so either account may be absent
        // after a round trip.
        primaryAccount = in.readParcelable(AccountInfo.class.getClassLoader());
        secondaryAccount = in.readParcelable(AccountInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mainAccountId);
        dest.writeString(accountKey);
        dest.writeString(uin);
        dest.writeString(name);
        dest.writeParcelable(primaryAccount, flags);
        dest.writeParcelable(secondaryAccount, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MainAccountInfo> CREATOR = new Creator<MainAccountInfo>() {
        @Override
        public MainAccountInfo createFromParcel(Parcel in) {
            return new MainAccountInfo(in);
        }

        @Override
        public MainAccountInfo[] newArray(int size) {
            return new MainAccountInfo[size];
        }
    };
}
