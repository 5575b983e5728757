/*
 * Reads and clears the cached VIP JSON kept under key "vck" in the "VIPBase" preference store;
 * VipService.queryVipInfo writes that same entry. getCachedVipInfo wipes the cache and returns
 * null when no usable account can be resolved; otherwise it rebuilds a VipInfo from the stored
 * string.
 */
package app.vip.protocol;

import android.text.TextUtils;

import com.tencent.ep.common.adapt.iservice.account.MainAccountInfo;

import app.vip.model.SdkUtils;
import app.vip.model.VipInfo;
import service.ServiceLocator;
import sdk.common.adapt.service.prefs.PrefStoreProvider;
/**
 * VIP信息缓存管理
 */
public class VipCacheHelper {

    /**
     * 获取缓存的VIP信息
     *
     * @param accountInfo 用户信息
     * @return 返回缓存的VIP信息，若获取失败返回空
     */
    public static VipInfo getCachedVipInfo(MainAccountInfo accountInfo) {
        // An account supplied by the caller is used without the emptiness check below.
        if (accountInfo == null) {
            accountInfo = SdkUtils.getMainAccountInfo();

            // An account is unusable when it is null, or when it has neither account object and an
            // empty accountKey; in that case the stale cache is wiped.
            if (accountInfo == null
                    || (accountInfo.primaryAccount == null
                    && accountInfo.secondaryAccount == null
                    && TextUtils.isEmpty(accountInfo.accountKey))) {
                clearVipCache();
                return null;
            }
        }

        String vipCacheJson = ServiceLocator.getService(PrefStoreProvider.class).create("VIPBase").store.getString("vck", "");
        // A missing entry and a cleared entry both read back as an empty string, so both give
        // null.
        if (TextUtils.isEmpty(vipCacheJson)) {
            return null;
        }

        return new VipInfo(vipCacheJson);
    }

    /**
     * 清除VIP缓存信息
     */
    public static void clearVipCache() {
        // The key is overwritten with an empty string rather than removed, and getCachedVipInfo
        // treats empty as no cache.
        ServiceLocator.getService(PrefStoreProvider.class)
                .create("VIPBase").store
                .putString("vck", "");
    }

}
