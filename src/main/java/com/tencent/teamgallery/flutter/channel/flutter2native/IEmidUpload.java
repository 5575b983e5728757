/*
 * Hands one Long emid value to native code for upload; no result is returned.
 */
package com.tencent.teamgallery.flutter.channel.flutter2native;

public interface IEmidUpload {
    void upload(Long emid);
}
