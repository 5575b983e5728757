/*
 * Sends a frame-rate sample with its scene and type labels to native code, with no reply.
 */
package com.tencent.teamgallery.flutter.channel.flutter2native;

public interface IFpsReport {
    void report2Native(String scene, String type, Double fps);
}
