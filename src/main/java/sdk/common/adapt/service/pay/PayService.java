package sdk.common.adapt.service.pay;

import android.os.Bundle;

import com.tencent.ep.common.adapt.iservice.account.MainAccountInfo;

/**
 * Account side of paying: pay tokens for an account, and the signed-in accounts.
 */
public interface PayService {
    void requestToken(String account, int seq, int flags, boolean force, TokenCallback callback);

    Bundle handleRequest(String name, Bundle bundle);

    MainAccountInfo getMainAccountInfo();
}
