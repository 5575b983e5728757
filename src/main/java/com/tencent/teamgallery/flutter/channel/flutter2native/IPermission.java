/*
 * Checks or requests native permissions given as Long codes, such as those in PermissionDef, and
 * returns a map from each code to a Boolean flag.
 */
package com.tencent.teamgallery.flutter.channel.flutter2native;

import com.tencent.teamgallery.flutter.channel.ChannelManager;

import java.util.ArrayList;
import java.util.HashMap;

public interface IPermission {
    void hasPermission(ArrayList<Long> permission, ChannelManager.Result<HashMap<Long, Boolean>> result);

    void request(ArrayList<Long> permission, ChannelManager.Result<HashMap<Long, Boolean>> result);
}
