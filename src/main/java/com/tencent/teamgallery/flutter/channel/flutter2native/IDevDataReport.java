/*
 * Passes a memory report, given as a string, from Flutter to native code.
 */
package com.tencent.teamgallery.flutter.channel.flutter2native;

public interface IDevDataReport {
    void reportMemory(String memJs);
}
