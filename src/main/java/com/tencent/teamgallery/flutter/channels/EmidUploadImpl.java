/*
 * Forwards an upload request by narrowing the Long id to an int and adding it to
 * GallaViaUploadController.
 */
package com.tencent.teamgallery.flutter.channels;

import com.tencent.teamgallery.flutter.channel.flutter2native.IEmidUpload;

import app.gallavia.GallaViaUploadController;

/**
 * IEmidUpload的实现类
 */
public class EmidUploadImpl implements IEmidUpload {

  public static EmidUploadImpl sInstance;

  @Override
  public void upload(Long id) {
    // intValue() throws on a null id and keeps only the low 32 bits of larger values.
    GallaViaUploadController.addItem(id.intValue());
  }
}
