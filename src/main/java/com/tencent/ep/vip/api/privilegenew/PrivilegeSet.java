/*
 * Parcelable value object for one set of PrivilegeRight entries, sitting between PrivilegePack and
 * PrivilegeRight in the nesting. The Parcel constructor and writeToParcel walk the same 16 fields
 * in the same order, ending with the rights list rebuilt through PrivilegeRight.CREATOR, so any
 * change must be made to both. isUsable combines patternId and the size of rights into a single
 * check.
 */
package com.tencent.ep.vip.api.privilegenew;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PrivilegeSet
  implements Parcelable
{
  /**
   * Used by PrivilegePack to rebuild its sets list; newArray yields an array of nulls of the
   * requested size.
   */
  public static final Parcelable.Creator<PrivilegeSet> CREATOR = new Parcelable.Creator()
  {
    @Override
    public PrivilegeSet createFromParcel(Parcel paramAnonymousParcel)
    {
      return new PrivilegeSet(paramAnonymousParcel);
    }
    
    @Override
    public PrivilegeSet[] newArray(int paramAnonymousInt)
    {
      return new PrivilegeSet[paramAnonymousInt];
    }
  };
  public String comment;
  public String desc;
  public String doc1;
  public String doc2;
  public String doc3;
  public String doc4;
  public int id;
  public String icon1;
  public String icon2;
  public String icon3;
  public String icon4;
  public String label;
  public int patternId;
  public int productId;
  /**
   * Empty for the no-argument constructor; the Parcel constructor swaps in the list read from the
   * parcel.
   */
  public List<PrivilegeRight> rights = new ArrayList<>();
  public String title;
  
  public PrivilegeSet() {}
  
  public PrivilegeSet(Parcel paramParcel)
  {
    // Order: id, title, desc, icon1 to icon4, doc1 to doc4, label, patternId, comment, productId,
    // rights; patternId and productId are the only ints besides id.
    this.id = paramParcel.readInt();
    this.title = paramParcel.readString();
    this.desc = paramParcel.readString();
    this.icon1 = paramParcel.readString();
    this.icon2 = paramParcel.readString();
    this.icon3 = paramParcel.readString();
    this.icon4 = paramParcel.readString();
    this.doc1 = paramParcel.readString();
    this.doc2 = paramParcel.readString();
    this.doc3 = paramParcel.readString();
    this.doc4 = paramParcel.readString();
    this.label = paramParcel.readString();
    this.patternId = paramParcel.readInt();
    this.comment = paramParcel.readString();
    this.productId = paramParcel.readInt();
    this.rights = paramParcel.createTypedArrayList(PrivilegeRight.CREATOR);
  }
  
  @Override
  public int describeContents()
  {
    return 0;
  }
  
  // Pattern 13 is never usable; otherwise the set needs at least one right.
  public boolean isUsable()
  {
    // Examples: patternId 13 with two rights gives false, patternId 2 with no rights gives false,
    // patternId 2 with one right gives true.
    return this.patternId != 13 && this.rights.size() > 0;
  }
  
  @Override
  public String toString()
  {
    // Logs patternId under the label pattern_id and renders rights through each PrivilegeRight's
    // own toString, so one call prints the whole nested set.
    StringBuilder localStringBuilder = new StringBuilder("PrivilegeSet{id=");
    localStringBuilder.append(this.id);
    localStringBuilder.append(", title='");
    localStringBuilder.append(this.title).append('\'').append(", desc='");
    localStringBuilder.append(this.desc).append('\'').append(", icon1='");
    localStringBuilder.append(this.icon1).append('\'').append(", icon2='");
    localStringBuilder.append(this.icon2).append('\'').append(", icon3='");
    localStringBuilder.append(this.icon3).append('\'').append(", icon4='");
    localStringBuilder.append(this.icon4).append('\'').append(", doc1='");
    localStringBuilder.append(this.doc1).append('\'').append(", doc2='");
    localStringBuilder.append(this.doc2).append('\'').append(", doc3='");
    localStringBuilder.append(this.doc3).append('\'').append(", doc4='");
    localStringBuilder.append(this.doc4).append('\'').append(", label='");
    localStringBuilder.append(this.label).append('\'').append(", pattern_id=");
    localStringBuilder.append(this.patternId);
    localStringBuilder.append(", comment='");
    localStringBuilder.append(this.comment).append('\'').append(", productId=");
    return localStringBuilder.append(this.productId).append(", rights=").append(this.rights).append('}').toString();
  }
  
  @Override
  public void writeToParcel(Parcel paramParcel, int flags)
  {
    paramParcel.writeInt(this.id);
    paramParcel.writeString(this.title);
    paramParcel.writeString(this.desc);
    paramParcel.writeString(this.icon1);
    paramParcel.writeString(this.icon2);
    paramParcel.writeString(this.icon3);
    paramParcel.writeString(this.icon4);
    paramParcel.writeString(this.doc1);
    paramParcel.writeString(this.doc2);
    paramParcel.writeString(this.doc3);
    paramParcel.writeString(this.doc4);
    paramParcel.writeString(this.label);
    paramParcel.writeInt(this.patternId);
    paramParcel.writeString(this.comment);
    paramParcel.writeInt(this.productId);
    // rights is written last, after productId, matching where the constructor reads it.
    paramParcel.writeTypedList(this.rights);
  }
}
