/*
 * Native sharing of images and album lists; only downloadImageForShare reports back, through a
 * string callback, while the share calls return nothing and carry a Long uuid.
 */
package com.tencent.teamgallery.flutter.channel.flutter2native;

import com.tencent.teamgallery.flutter.channel.ChannelManager;

import java.util.ArrayList;
import java.util.HashMap;

public interface IImageShare {
    void share(String url, String assetKey, Boolean isTeamId, Long uuid);

    void shareListByApp(String assetKey, HashMap<String, String> info, Long uuid);

    void shareListBySpreadH5(String teamId, ArrayList<String> albumUuidList, Long uuid);

    void downloadImageForShare(String assetKey, ChannelManager.Result<String> result);
}
