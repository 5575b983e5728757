/*
 * Forwards an error string, tagged with a scene name, from Flutter to native code.
 */
package com.tencent.teamgallery.flutter.channel.flutter2native;

public interface IErrorReport {
    void reportToNative(String scene, String errjs);
}
