/*
 * Parcelable model for a privilege item with a title, subtitle and selected flag, written to a
 * Parcel and rebuilt from it through CREATOR.
 */
package com.tencent.teamgallery.pay.privilege;

import android.os.Parcel;
import android.os.Parcelable;

public class PrivilegeItemModel implements Parcelable {
  public String title;
  public String subtitle;
  public boolean selected;

  public static final Creator<PrivilegeItemModel> CREATOR = new Creator<PrivilegeItemModel>() {
    @Override
    public PrivilegeItemModel createFromParcel(Parcel in) {
      return new PrivilegeItemModel(in);
    }

    @Override
    public PrivilegeItemModel[] newArray(int size) {
      return new PrivilegeItemModel[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Field order must match the Parcel constructor; the boolean is written as byte 1 or 0.
    dest.writeString(this.title);
    dest.writeString(this.subtitle);
    dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
  }

  public PrivilegeItemModel(Parcel in) {
    this.title = in.readString();
    this.subtitle = in.readString();
    // Any non-zero byte reads as selected.
    this.selected = in.readByte() != 0;
  }

  public PrivilegeItemModel() {
  }
}
