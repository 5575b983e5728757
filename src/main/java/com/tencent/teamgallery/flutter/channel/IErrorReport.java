/*
 * Declares one method that passes two strings to the native side.
 */
package com.tencent.teamgallery.flutter.channel;

public abstract interface IErrorReport
{
  public abstract void reportToNative(String paramString1, String paramString2);
}
