/*
 * Answers the pay SDK's account requests from the AccountBridge service that ServiceLocator
 * returns. requestToken replies at once, with no network step, with a single bundle whose
 * token_value is the bridge's uin. handleRequest answers nothing. getMainAccountInfo builds the
 * account record from the bridge's getters.
 */
package app.bridge.impl;

import android.os.Bundle;

import com.tencent.ep.common.adapt.iservice.account.AccountInfo;
import com.tencent.ep.common.adapt.iservice.account.MainAccountInfo;

import service.ServiceLocator;
import service.account.AccountBridge;
import sdk.common.adapt.service.pay.PayService;
import sdk.common.adapt.service.pay.TokenCallback;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class AccountProvider implements PayService {

    @Override
    public void requestToken(String account, int seq, int flags, boolean force, TokenCallback tokenCallback) {
        Intrinsics.checkNotNullParameter(account, "account");
        Intrinsics.checkNotNullParameter(tokenCallback, "callback");
        ArrayList<Bundle> arrayList = new ArrayList<>();
        Bundle bundle = new Bundle();
        bundle.putString("token_value", ServiceLocator.get(AccountBridge.class).getUin());
        arrayList.add(bundle);
        // The callback runs synchronously on the caller's thread, with code 0, an empty message
        // and the caller's seq passed back unchanged.
        tokenCallback.onResult(0, "", seq, arrayList);
    }

    @Override
    public Bundle handleRequest(String s, Bundle bundle) {
        Intrinsics.checkNotNullParameter(s, "s");
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // Returns null for every request once the two null checks pass.
        return null;
    }

    @Override
    public MainAccountInfo getMainAccountInfo() {
        MainAccountInfo mainInfo = new MainAccountInfo();
        AccountBridge service = ServiceLocator.get(AccountBridge.class);
        AccountInfo accountInfo = new AccountInfo();
        // unionId takes the getAvatarUrl value and openId takes the getRegion value; the mapping
        // is kept exactly as written.
        accountInfo.unionId = service.getAvatarUrl();
        accountInfo.openId = service.getRegion();
        // The pay token is asked for with the account id, which is the WeChat openid.
        accountInfo.accountId = accountInfo.openId;
        accountInfo.nickName = service.name();
        // The WeChat account is the secondary one.
        mainInfo.secondaryAccount = accountInfo;
        // mainAccountId is always 0, so only secondaryAccount carries account data.
        mainInfo.mainAccountId = 0L;
        return mainInfo;
    }
}
