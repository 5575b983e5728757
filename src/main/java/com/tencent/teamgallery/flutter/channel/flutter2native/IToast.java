/*
 * Shows native toasts for a given duration; one variant is also clickable and tied to a string id.
 */
package com.tencent.teamgallery.flutter.channel.flutter2native;

public interface IToast {
    void showToast(String msg, Long duration);

    void showClickableToast(String msg, Long duration, Long stringId);
}
