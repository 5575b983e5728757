/*
 * Supplies fixed payment settings to CouponManager. Most getters return constants; getCookie reads
 * from the DeviceBridge block, and the app version and channel are turned into ints by
 * CommonUtils.parseIntOrDefault. getActivityClass and getPayPath return null, which makes
 * VipCenterLauncher.initSdk skip APMidasPayAPI.setPath.
 */
package app.pay.config;

import service.ServiceLocator;
import service.api.DeviceBridge;
import app.config.ConfigManager;
import app.coupon.CouponSettings;
import app.crash.CommonUtils;

public class CouponSettingsImpl implements CouponSettings {
    public CouponSettingsImpl() {
    }

    @Override
    public Class<?> getActivityClass() {
        return null;
    }

    @Override
    public String getPayPath() {
        return null;
    }

    @Override
    public int getPlatform() {
        return 5;
    }

    @Override
    public int getEnvironment() {
        return 0;
    }

    @Override
    public int getAppId() {
        return 132;
    }

    @Override
    public int getProductType() {
        return 11;
    }

    @Override
    public int getAppVersion() {
        // The version comes from the fixed string "1100" rather than from the installed package.
        return CommonUtils.parseIntOrDefault("1100");
    }

    @Override
    public int getSubChannel() {
        return 0;
    }

    @Override
    public int getSceneId() {
        return 0;
    }

    @Override
    public int getBusinessId() {
        return 110;
    }

    @Override
    public String getCookie() {
        // The block is looked up on each call, so each call reads the cookie again instead of
        // caching it.
        DeviceBridge deviceBridge = ServiceLocator.getBlock(DeviceBridge.class);
        return deviceBridge.getCookie();
    }

    @Override
    public int getChannel() {
        // The channel string from ConfigManager is parsed on every call.
        return CommonUtils.parseIntOrDefault(ConfigManager.getChannel());
    }

    @Override
    public int getDebugMode() {
        return 0;
    }
}
