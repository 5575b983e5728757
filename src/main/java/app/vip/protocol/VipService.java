/*
 * Fetches the current account's VIP status synchronously. It resolves the main account, builds a
 * VipRequest, sends it under commandId, and blocks the calling thread for up to 8 seconds for the
 * reply. The network callback passes the code and response back through an atomic int, an atomic
 * reference and a one-count latch. A successful VipResponse is mapped into the VipInfo model. When
 * caching is requested, that result is merged with the previous cache and stored as JSON under
 * "vck" in "VIPBase", the entry VipCacheHelper reads and clears.
 */
package app.vip.protocol;

import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.ep.common.adapt.iservice.account.AccountInfo;
import com.tencent.ep.common.adapt.iservice.account.MainAccountInfo;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONObject;

import app.vip.model.SdkUtils;
import app.vip.model.SvipInfo;
import app.vip.model.VipInfo;
import service.ServiceLocator;
import service.api.NetworkApi;
import app.jce.PushListener;
import sdk.common.adapt.service.prefs.PrefStoreProvider;
import app.bridge.impl.PrefStore;

public class VipService {
    /**
     * Command id passed to send; the field is public and non-final, so it holds whatever value was
     * last assigned.
     */
    public static int commandId = 0x12c1;

    /**
     * 获取VIP信息
     *
     * @param isCache     保存缓存
     * @param isIgnoreSVip 忽略SVIP信息
     * @param isIgnoreVipPlus 忽略VIP Plus信息
     * @param invitedUserCount    邀请成员数
     * @return 返回VIpInfo
     */
    public static VipInfo queryVipInfo(final boolean isCache, final boolean isIgnoreSVip, final boolean isIgnoreVipPlus, final int invitedUserCount, final MainAccountInfo accountInfo) {
        MainAccountInfo accountInfo2 = accountInfo;
        // An account supplied by the caller is used as given; the SDK's main account is fetched
        // only when it is null.
        if (accountInfo2 == null) {
            accountInfo2 = SdkUtils.getMainAccountInfo();

            // With no account at all, the stale cache is wiped and null is returned, so callers
            // must handle null.
            if (accountInfo2 == null) {
                VipCacheHelper.clearVipCache();
                return null;
            }
        }

        // The account needs at least one of the primary and secondary account objects; otherwise
        // the cache is cleared here too.
        if (accountInfo2.primaryAccount == null && accountInfo2.secondaryAccount == null) {
            VipCacheHelper.clearVipCache();
            return null;
        }

        final VipRequest vipRequest = new VipRequest();
        // The request's timestamp tag carries mainAccountId, and version is fixed at 1.
        vipRequest.timestamp = accountInfo2.mainAccountId;
        vipRequest.uin = accountInfo2.uin;
        vipRequest.version = 1;

        AccountInfo info = accountInfo2.primaryAccount;
        if (info != null) {
            vipRequest.openId = info.accountId;

            String uidToken = accountInfo2.primaryAccount.accountToken;
            // The primary token goes into extraData only when openId contains a non-digit; an
            // all-digit openId such as "12345" sends an empty string instead.
            if (TextUtils.isDigitsOnly(vipRequest.openId)) {
                uidToken = "";
            }

            vipRequest.extraData = uidToken;
        }

        AccountInfo info2 = accountInfo2.secondaryAccount;
        // The secondary account fills accessToken with its id and sessionKey with its token;
        // without one, both stay empty.
        if (info2 != null) {
            vipRequest.accessToken = info2.accountId;
            vipRequest.sessionKey = info2.accountToken;
        }

        // A zero or negative count leaves the request's count at its default of 0.
        if (invitedUserCount > 0) {
            vipRequest.count = invitedUserCount;
        }

        vipRequest.skipVipPlus = isIgnoreVipPlus;
        vipRequest.skipSVip = isIgnoreSVip;

        // These three are shared with the callback. The latch releases the wait, the int starts at
        // -1 so a reply that never arrives reads as -1, and the reference holds the decoded
        // response.
        final CountDownLatch latch = new CountDownLatch(1);
        final AtomicInteger atomicInteger = new AtomicInteger(-1);
        final AtomicReference atomicReference = new AtomicReference();

        // A fresh VipResponse is passed as the decode target. The atomics make the callback's
        // writes visible here even after a timeout.
        ServiceLocator.get(NetworkApi.class).getClient().send(commandId, vipRequest, new VipResponse(), 0, new PushListener() {

            @Override
            public void onPush(int requestId, int resultType, int code, int reserved, JceStruct response) {
                // 接口请求结束回调
                atomicInteger.set(code);
                atomicReference.set(response);
                latch.countDown();
            }
        });

        try {
            // The return value is ignored. Timeout and completion both continue, and the outcome
            // is judged from the stored code. After an interrupt, the interrupt flag is restored
            // and the method proceeds with whatever has arrived.
            latch.await(8L, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }

        // This object is returned even on failure, with only result set.
        VipInfo vipInfo = new VipInfo();
        int code = atomicInteger.get();
        // A transport code other than 0, or a null response, skips all mapping; result then takes
        // that code, for example -1 when no reply came within 8 seconds.
        if (code == 0 && atomicReference.get() != null) {
            VipResponse vipResponse = (VipResponse) atomicReference.get();
            int result = vipResponse.result;
            // -1004 counts as success alongside 0; any other result is copied alone into
            // vipInfo.result.
            boolean success = result == 0 || result == -1004;

            if (success) {
                vipInfo.result = result;
                vipInfo.currentServerTime = vipResponse.currentServerTime;
                // The local clock is stored in seconds (milliseconds divided by 1000) beside the
                // server time.
                vipInfo.currentLocalTime = System.currentTimeMillis() / 1000;
                vipInfo.expireTime = vipResponse.expireTime;
                vipInfo.isAutoRenew = vipResponse.isAutoRenew;
                vipInfo.memberStatus = vipResponse.memberStatus;

                // Each wire entry becomes a model entry: id maps to expireTime, flag to
                // isAutoRenew, label to vipName and level to memberStatus; the wire type is
                // dropped.
                if (vipResponse.vipPlusInfoList != null) {
                    vipInfo.vipPlusInfoList = new ArrayList<>();

                    for (VipPlusInfo t : vipResponse.vipPlusInfoList) {
                        app.vip.model.VipPlusInfo u = new app.vip.model.VipPlusInfo();
                        u.expireTime = t.id;
                        u.isAutoRenew = t.flag;
                        u.vipName = t.label;
                        u.memberStatus = t.level;
                        vipInfo.vipPlusInfoList.add(u);
                    }
                }

                // SVIP entries are split by type. For example, types [4, 2, 4] put the two type-4
                // entries in sVipInfoList, while the type-2 entry's token becomes vipInfo.info.
                // With several entries of another type, the last one processed sets info.
                if (vipResponse.sVipInfoList != null) {
                    vipInfo.sVipInfoList = new ArrayList<>();

                    for (VipSInfo s : vipResponse.sVipInfoList) {
                        SvipInfo u = new SvipInfo();
                        u.expireTime = s.expireTime;
                        u.isAutoRenew = s.enabled;
                        u.vipName = s.name;
                        u.memberStatus = s.level;
                        int vipType = s.type;
                        u.memberType = vipType;

                        TokenStruct tokenStruct = s.tokenInfo;
                        // Without a token, u.info keeps whatever SvipInfo initialises it to, and
                        // that value still reaches vipInfo.info for entries whose type is not 4.
                        if (tokenStruct != null) {
                            u.info = tokenStruct.token;
                        }

                        if (vipType == 4) {
                            vipInfo.sVipInfoList.add(u);
                        } else {
                            vipInfo.info = u.info;
                        }
                    }
                }

                if (vipResponse.usedGroupIdList != null) {
                    // The response's list object is assigned directly, so the model and the
                    // response share it.
                    vipInfo.usedGroupIdList = vipResponse.usedGroupIdList;
                }

                // These three are copied as decoded, so maxInvitedCount is 3 when the response
                // lacked tag 7.
                vipInfo.maxInvitedCount = vipResponse.maxInvitedCount;
                vipInfo.invitedUserCount = vipResponse.invitedUserCount;
                vipInfo.buyAccountType = vipResponse.buyAccountType;

                // Caching happens only on a successful result, and only when the caller asked for
                // it.
                if (isCache) {
                    // The previous cache for the same resolved account is read before it is
                    // overwritten.
                    VipInfo cacheVipInfo = VipCacheHelper.getCachedVipInfo(accountInfo2);
                    if (cacheVipInfo != null) {
                        // When SVIP was not skipped, the cached SVIP list replaces the freshly
                        // mapped one. When it was skipped, the fresh list stays, and it may be
                        // null.
                        if (!isIgnoreSVip) {
                            vipInfo.sVipInfoList = cacheVipInfo.sVipInfoList;
                        }

                        // The same rule applies to VIP Plus, keyed on isIgnoreVipPlus.
                        if (!isIgnoreVipPlus) {
                            vipInfo.vipPlusInfoList = cacheVipInfo.vipPlusInfoList;
                        }
                    }

                    PrefStore prefStore = ServiceLocator.getService(PrefStoreProvider.class)
                            .create("VIPBase");
                    // The keys written here are the names under which the cached JSON is stored;
                    // VipCacheHelper hands that JSON to the VipInfo(String) constructor.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("result", vipInfo.result);
                        jsonObject.put("memberStatus", vipInfo.memberStatus);
                        jsonObject.put("expireTime", vipInfo.expireTime);
                        jsonObject.put("currentServerTime", vipInfo.currentServerTime);
                        jsonObject.put("currentLocalTime", vipInfo.currentLocalTime);
                        jsonObject.put("isAutoRenew", vipInfo.isAutoRenew);
                        jsonObject.put("invitedUserCount", vipInfo.invitedUserCount);
                        jsonObject.put("maxInvitedCount", vipInfo.maxInvitedCount);
                        jsonObject.put("buyAccountType", vipInfo.buyAccountType);
                        JSONArray array1 = new JSONArray();
                        // If a list here is null, iterating it throws inside the try; the catch
                        // prints the error, and the keys already put are still saved below.
                        for (app.vip.model.VipPlusInfo vipPlusInfo : vipInfo.vipPlusInfoList) {
                            array1.put(vipPlusInfo.toJson());
                        }
                        
                        jsonObject.put("vipPlusInfoList", array1);
                        JSONArray array2 = new JSONArray();
                        for (SvipInfo svipInfo : vipInfo.sVipInfoList) {
                            array2.put(svipInfo.toJson());
                        }

                        jsonObject.put("sVipInfoList", array2);
                        jsonObject.put("info", vipInfo.info);

                        JSONArray array3 = new JSONArray();
                        for (String str : vipInfo.usedGroupIdList) {
                            array3.put(str);
                        }

                        jsonObject.put("usedGroupIdList", array3);
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }

                    // The JSON is written even when building it stopped part way, and it replaces
                    // the previous "vck" entry.
                    String jsonString = jsonObject.toString();
                    prefStore.store.putString("vck", jsonString);
                }
            } else {
                vipInfo.result = result;
            }
        } else {
            // This re-reads the transport code stored by the callback, for example -1 after a
            // timeout.
            vipInfo.result = atomicInteger.get();
        }

        return vipInfo;
    }
}
