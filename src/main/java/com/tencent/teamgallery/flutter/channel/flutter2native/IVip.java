/*
 * Opens the native VIP center at a URL for a scene, and fetches purchase history by type as a
 * string.
 */
package com.tencent.teamgallery.flutter.channel.flutter2native;

import com.tencent.teamgallery.flutter.channel.ChannelManager;

public interface IVip {
    void goToVipCenter(String url, String scene);

    void getPurchaseHistory(String type, ChannelManager.Result<String> result);
}
