/*
 * Success callback for the access-token request made in AccountImpl.getUin: it stores the returned
 * token on the account object and then releases the thread blocked on the shared latch.
 */
package app.account;

import androidx.core.util.Consumer;

import com.tencent.teamgallery.mine.jce.GetAccessTokenResp;

import java.util.Objects;
import java.util.concurrent.CountDownLatch;

public final class AccessTokenCallback implements Consumer {
    public final AccountImpl accountImpl;
    public final CountDownLatch latch;

    @Override
    public final void accept(Object obj) {
        AccountImpl accountImpl = this.accountImpl;
        CountDownLatch countDownLatch = this.latch;
        GetAccessTokenResp resp = (GetAccessTokenResp) obj;
        Objects.requireNonNull(accountImpl);
        // The token is written before countDown, so the thread woken in getUin reads the new
        // value.
        accountImpl.accessToken = resp.access_token;
        countDownLatch.countDown();
    }

    public AccessTokenCallback(AccountImpl accountImpl, CountDownLatch countDownLatch) {
        this.accountImpl = accountImpl;
        this.latch = countDownLatch;
    }
}
