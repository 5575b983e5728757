/*
 * Lists image scale modes, each carrying an int code equal to its ordinal; valueOf(int) maps a
 * code back to its mode, using FIT_CENTER as the fallback.
 */
package com.tencent.teamgallery.album.photo.bigphotoview;

public enum IBigPhoto$ScaleType{
  NONE(0),
  FIT_AUTO(1),
  FIT_CENTER(2),
  CENTER(3),
  CENTER_INSIDE(4);
  
  public final int nativeInt;
  
  private IBigPhoto$ScaleType(int paramInt)
  {
    this.nativeInt = paramInt;
  }
  
  public static IBigPhoto$ScaleType valueOf(int paramInt)
  {
    // Codes outside 0..4, such as -1 or 5, give FIT_CENTER.
    if ((paramInt < 0) || (paramInt >= values().length)) {
      return FIT_CENTER;
    }
    return values()[paramInt];
  }
}
