package com.tencent.teamgallery.flutter.channel.native2flutter;

import com.tencent.teamgallery.flutter.channel.ChannelManager;

import java.util.ArrayList;

/**
 * Keep TeamInfoPoster first among the implemented interfaces, because invoke picks the channel by
 * interface index zero.
 */
public class TeamInfoPosterImpl implements TeamInfoPoster {

    @Override
    public void refreshMyTeamList(String data) {
        ArrayList<Object> args = new ArrayList<>();
        args.add(data);
        // The Flutter side resolves the call by interface and method name
        ChannelManager.invoke(getClass().getInterfaces()[0],
                "refreshMyTeamList", args, null);
    }
}
