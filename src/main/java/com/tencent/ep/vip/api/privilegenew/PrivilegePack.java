/*
 * Parcelable value object for a pack of PrivilegeSet entries, each of which nests PrivilegeRight
 * entries in turn. The Parcel constructor must read fields in exactly the order writeToParcel
 * writes them (id, title, platforms, type, comment, desc, sets, productId), so any field added or
 * moved has to change in both. CREATOR lets Android rebuild single instances and arrays.
 */
package com.tencent.ep.vip.api.privilegenew;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PrivilegePack
  implements Parcelable
{
  public static final Parcelable.Creator<PrivilegePack> CREATOR = new Parcelable.Creator()
  {
    @Override
    public PrivilegePack createFromParcel(Parcel paramAnonymousParcel)
    {
      return new PrivilegePack(paramAnonymousParcel);
    }
    
    @Override
    public PrivilegePack[] newArray(int paramAnonymousInt)
    {
      return new PrivilegePack[paramAnonymousInt];
    }
  };
  public String comment;
  public String desc;
  public int id;
  public int platforms;
  public int productId;
  /**
   * Starts empty for the no-argument constructor; the Parcel constructor replaces it with the list
   * rebuilt through PrivilegeSet.CREATOR.
   */
  public List<PrivilegeSet> sets = new ArrayList<>();
  public String title;
  public int type;
  
  public PrivilegePack() {}
  
  public PrivilegePack(Parcel paramParcel)
  {
    this.id = paramParcel.readInt();
    this.title = paramParcel.readString();
    this.platforms = paramParcel.readInt();
    this.type = paramParcel.readInt();
    this.comment = paramParcel.readString();
    this.desc = paramParcel.readString();
    // The nested list sits between desc and productId, matching writeTypedList in writeToParcel.
    this.sets = paramParcel.createTypedArrayList(PrivilegeSet.CREATOR);
    this.productId = paramParcel.readInt();
  }
  
  @Override
  public int describeContents()
  {
    return 0;
  }
  
  @Override
  public String toString()
  {
    // Strings are quoted and sets is rendered by the list's own toString, e.g. PrivilegePack{id=1,
    // title='A', platforms=2, ...}.
    StringBuilder localStringBuilder = new StringBuilder("PrivilegePack{id=");
    localStringBuilder.append(this.id);
    localStringBuilder.append(", title='");
    localStringBuilder.append(this.title).append('\'').append(", platforms=");
    localStringBuilder.append(this.platforms);
    localStringBuilder.append(", type=");
    localStringBuilder.append(this.type);
    localStringBuilder.append(", comment='");
    localStringBuilder.append(this.comment).append('\'').append(", desc='");
    localStringBuilder.append(this.desc).append('\'').append(", sets=");
    return localStringBuilder.append(this.sets).append(", productId=").append(this.productId).append('}').toString();
  }
  
  @Override
  public void writeToParcel(Parcel paramParcel, int flags)
  {
    paramParcel.writeInt(this.id);
    paramParcel.writeString(this.title);
    paramParcel.writeInt(this.platforms);
    paramParcel.writeInt(this.type);
    paramParcel.writeString(this.comment);
    paramParcel.writeString(this.desc);
    paramParcel.writeTypedList(this.sets);
    paramParcel.writeInt(this.productId);
  }
}
