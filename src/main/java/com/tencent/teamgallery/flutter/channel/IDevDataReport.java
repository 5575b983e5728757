/*
 * Declares a single method that reports a memory value given as a string.
 */
package com.tencent.teamgallery.flutter.channel;

public abstract interface IDevDataReport
{
  public abstract void reportMemory(String paramString);
}
