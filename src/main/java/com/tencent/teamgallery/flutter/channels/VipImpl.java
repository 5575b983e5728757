/*
 * Opens the VIP flow through ShareApi on the top activity and fetches purchase records from
 * TeamManager, returning them to Flutter through a JsonPairCallback.
 */
package com.tencent.teamgallery.flutter.channels;

import android.app.Activity;

import com.tencent.teamgallery.flutter.channel.ChannelManager;
import com.tencent.teamgallery.flutter.channel.flutter2native.IVip;

import app.common.ActivityStack;
import app.flutter.callback.JsonPairCallback;
import service.ServiceLocator;
import service.team.TeamManager;
import team.gallery.bridge.share.ShareApi;

public class VipImpl implements IVip {

    @Override
    public void goToVipCenter(String vipInfo, String type) {
        Activity topActivity = ActivityStack.instance.getTopActivity();
        // type and vipInfo become ShareApi's second and third arguments, and the top activity is
        // passed without a null check.
        ServiceLocator.getService(ShareApi.class).share(topActivity, type, vipInfo);
    }

    @Override
    public void getPurchaseHistory(String number, ChannelManager.Result<String> result) {
        ServiceLocator.getService(TeamManager.class).fetchBuyRecords(number, new JsonPairCallback(result));
    }
}
