/*
 * Declares a single upload operation that takes one Long argument.
 */
package com.tencent.teamgallery.flutter.channel;

public abstract interface IEmidUpload
{
  public abstract void upload(Long paramLong);
}
