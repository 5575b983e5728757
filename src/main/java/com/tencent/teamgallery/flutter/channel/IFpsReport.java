/*
 * Declares one method that sends two strings and a Double to native code.
 */
package com.tencent.teamgallery.flutter.channel;

public abstract interface IFpsReport
{
  public abstract void report2Native(String paramString1, String paramString2, Double paramDouble);
}
