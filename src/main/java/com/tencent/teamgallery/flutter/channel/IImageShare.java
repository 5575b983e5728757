/*
 * Declares one share operation that takes two strings and a Boolean flag.
 */
package com.tencent.teamgallery.flutter.channel;

public abstract interface IImageShare
{
  public abstract void share(String paramString1, String paramString2, Boolean paramBoolean);
}
