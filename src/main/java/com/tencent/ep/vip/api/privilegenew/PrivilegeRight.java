/*
 * Parcelable value object for a single right inside a PrivilegeSet, made of 17 public fields:
 * three ints (id, entry, productId) and fourteen strings. writeToParcel and the Parcel constructor
 * handle the fields in the same fixed order, which is what lets a written parcel be read back, so
 * both must change together. CREATOR is what PrivilegeSet passes to createTypedArrayList to
 * rebuild its rights list.
 */
package com.tencent.ep.vip.api.privilegenew;

import android.os.Parcel;
import android.os.Parcelable;

public class PrivilegeRight
  implements Parcelable
{
  /**
   * createFromParcel delegates to the Parcel constructor; newArray returns an array of the
   * requested length with every slot null.
   */
  public static final Parcelable.Creator<PrivilegeRight> CREATOR = new Parcelable.Creator()
  {
    @Override
    public PrivilegeRight createFromParcel(Parcel paramAnonymousParcel)
    {
      return new PrivilegeRight(paramAnonymousParcel);
    }
    
    @Override
    public PrivilegeRight[] newArray(int paramAnonymousInt)
    {
      return new PrivilegeRight[paramAnonymousInt];
    }
  };
  public String androidPackageName;
  public String bIcon;
  public String comment;
  public String desc;
  public String entryUrlAndroid;
  public String entryUrlH5;
  public int entry;
  public String highVersion;
  public int id;
  public String innerBIcon;
  public String innerDesc;
  public String innerSIcon;
  public String innerTitle;
  public String lowVersion;
  public int productId;
  public String sIcon;
  public String title;
  
  /**
   * Leaves every field at its default: strings null, ints 0.
   */
  public PrivilegeRight() {}
  
  public PrivilegeRight(Parcel paramParcel)
  {
    // Read order: id, bIcon, sIcon, title, desc, the four inner strings, entry, entryUrlH5,
    // entryUrlAndroid, androidPackageName, comment, productId, lowVersion, highVersion; reading an
    // int where a string was written would shift every later field.
    this.id = paramParcel.readInt();
    this.bIcon = paramParcel.readString();
    this.sIcon = paramParcel.readString();
    this.title = paramParcel.readString();
    this.desc = paramParcel.readString();
    this.innerBIcon = paramParcel.readString();
    this.innerSIcon = paramParcel.readString();
    this.innerTitle = paramParcel.readString();
    this.innerDesc = paramParcel.readString();
    this.entry = paramParcel.readInt();
    this.entryUrlH5 = paramParcel.readString();
    this.entryUrlAndroid = paramParcel.readString();
    this.androidPackageName = paramParcel.readString();
    this.comment = paramParcel.readString();
    this.productId = paramParcel.readInt();
    this.lowVersion = paramParcel.readString();
    this.highVersion = paramParcel.readString();
  }
  
  @Override
  public int describeContents()
  {
    // No file descriptors or other special objects are written, so the flags are 0.
    return 0;
  }
  
  @Override
  public String toString()
  {
    // Each string is wrapped in single quotes and a null one prints as 'null'; ints print bare,
    // e.g. PrivilegeRight{id=7, bIcon='null', ...}.
    StringBuilder localStringBuilder = new StringBuilder("PrivilegeRight{id=");
    localStringBuilder.append(this.id);
    localStringBuilder.append(", bIcon='");
    localStringBuilder.append(this.bIcon).append('\'').append(", sIcon='");
    localStringBuilder.append(this.sIcon).append('\'').append(", title='");
    localStringBuilder.append(this.title).append('\'').append(", desc='");
    localStringBuilder.append(this.desc).append('\'').append(", innerBIcon='");
    localStringBuilder.append(this.innerBIcon).append('\'').append(", innerSIcon='");
    localStringBuilder.append(this.innerSIcon).append('\'').append(", innerTitle='");
    localStringBuilder.append(this.innerTitle).append('\'').append(", innerDesc='");
    localStringBuilder.append(this.innerDesc).append('\'').append(", entry=");
    localStringBuilder.append(this.entry);
    localStringBuilder.append(", entryUrlH5='");
    localStringBuilder.append(this.entryUrlH5).append('\'').append(", entryUrlAndroid='");
    localStringBuilder.append(this.entryUrlAndroid).append('\'').append(", androidPackageName='");
    localStringBuilder.append(this.androidPackageName).append('\'').append(", comment='");
    localStringBuilder.append(this.comment).append('\'').append(", productId=");
    localStringBuilder.append(this.productId);
    localStringBuilder.append(", lowVersion='");
    localStringBuilder.append(this.lowVersion).append('\'').append(", highVersion='");
    return localStringBuilder.append(this.highVersion).append('\'').append('}').toString();
  }
  
  @Override
  public void writeToParcel(Parcel paramParcel, int flags)
  {
    // Mirrors the constructor field for field; the flags argument is not consulted.
    paramParcel.writeInt(this.id);
    paramParcel.writeString(this.bIcon);
    paramParcel.writeString(this.sIcon);
    paramParcel.writeString(this.title);
    paramParcel.writeString(this.desc);
    paramParcel.writeString(this.innerBIcon);
    paramParcel.writeString(this.innerSIcon);
    paramParcel.writeString(this.innerTitle);
    paramParcel.writeString(this.innerDesc);
    paramParcel.writeInt(this.entry);
    paramParcel.writeString(this.entryUrlH5);
    paramParcel.writeString(this.entryUrlAndroid);
    paramParcel.writeString(this.androidPackageName);
    paramParcel.writeString(this.comment);
    // productId and the two version strings are written last, after comment, as the constructor
    // expects.
    paramParcel.writeInt(this.productId);
    paramParcel.writeString(this.lowVersion);
    paramParcel.writeString(this.highVersion);
  }
}
