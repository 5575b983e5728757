/*
 * Opens the Flutter search page with the caller's identity serialized as JSON. It fills an
 * AccountInfo from the AccountBridge block (token, region and avatar URL in login_key, openId and
 * unionId) and from the current team's id when there is one. It then adds a DeviceInfo built from
 * ConfigManager and DeviceConstants, turns the whole object into a string with fastjson, and
 * passes it under accountInfo.
 */
package app.team.list;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.tencent.teamgallery.servicemanager.bean.common.AccountInfo;
import com.tencent.teamgallery.servicemanager.bean.common.DeviceInfo;
import com.tencent.teamgallery.servicemanager.protocol.team.bean.TeamInfoBean;

import app.config.ConfigManager;
import app.config.DeviceConstants;
import app.router.UriRouter;
import service.ServiceLocator;
import service.account.AccountBridge;
import service.api.NetworkApi;
import service.team.TeamManager;

public final class SearchEntryClickListener implements View.OnClickListener {
    public static final SearchEntryClickListener instance = new SearchEntryClickListener();

    public SearchEntryClickListener() {
    }

    @Override
    public final void onClick(View view) {
        AccountInfo accountInfo;
        Bundle bundle = new Bundle();
        int defaultResult = NetworkApi.DEFAULT_RESULT;
        AccountBridge block = ServiceLocator.getBlock(AccountBridge.class);
        accountInfo = new AccountInfo();
        accountInfo.login_key = block.getToken();
        accountInfo.openId = block.getRegion();
        accountInfo.unionId = block.getAvatarUrl();
        TeamManager block2 = ServiceLocator.getBlock(TeamManager.class);
        TeamInfoBean currentTeam = block2.getCurrentTeam();
        // With no current team, teamId is left unset instead of being filled with a placeholder.
        if (currentTeam != null) {
            String str = currentTeam.teamId;
            accountInfo.teamId = str;
        }

        //DeviceInfo
        DeviceInfo deviceInfo = new DeviceInfo();
        // versioncode and platform are fixed values written as they stand, not read from the build
        // or device.
        deviceInfo.versioncode = 110;
        deviceInfo.platform = 0;
        deviceInfo.lc = ConfigManager.getLocaleCode();
        deviceInfo.imei = DeviceConstants.imei;
        deviceInfo.guid = ConfigManager.channel;
        deviceInfo.deviceName = DeviceConstants.deviceName;
        deviceInfo.deviceVersion = DeviceConstants.deviceVersion;
        // The device info has to be attached before serialization, because the JSON string is
        // built once and copied into the bundle.
        accountInfo.device_info = deviceInfo;

        String accountInfoJsonString = JSON.toJSONString(accountInfo);

        bundle.putString("accountInfo", accountInfoJsonString);

        UriRouter router = UriRouter.Holder.instance;
        router.extras = bundle;
        router.path = "/flutter/search_main";
        router.navigate();
    }
}
