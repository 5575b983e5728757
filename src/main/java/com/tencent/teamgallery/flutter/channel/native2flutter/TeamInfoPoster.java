/*
 * Declares one call, implemented by forwarding its string to ChannelManager.invoke under this
 * interface.
 */
package com.tencent.teamgallery.flutter.channel.native2flutter;

public interface TeamInfoPoster {
    void refreshMyTeamList(String data);
}
