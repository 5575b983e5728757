/*
 * Builds a PrivilegeRightInfo session for the signed-in account, choosing the primary or secondary
 * account by the type the CouponCallback reports. When no usable account exists, it may ask the
 * callback to log in or to pick an account type, and returns null. Otherwise it copies the account
 * id and token into type-specific session fields. It then blocks for up to eight seconds on
 * PayService.requestToken for an access token, which it stores in a further type-specific field.
 */
package app.vip.pay;

import android.os.Bundle;
import android.text.TextUtils;

import service.ServiceLocator;
import sdk.common.adapt.service.pay.PayService;
import sdk.common.adapt.service.pay.TokenCallback;
import app.vip.model.SdkUtils;
import app.coupon.CouponCallback;

import com.tencent.ep.common.adapt.iservice.account.AccountInfo;
import com.tencent.ep.common.adapt.iservice.account.MainAccountInfo;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public class WelfareSessionProvider {

    /**
     * retryNow decides whether failures trigger retryAction.login or onComplete. With it false,
     * those callbacks are skipped, selectAccountType still runs, and an empty token still yields a
     * session.
     */
    public static PrivilegeRightInfo createSession(boolean retryNow, CouponCallback retryAction) {
        PrivilegeRightInfo session = null;
        MainAccountInfo mainInfo = SdkUtils.getMainAccountInfo();
        // No main account at all counts as signed out.
        if (mainInfo == null) {
            if (retryNow) {
                retryAction.login();
            }
            return null;
        } else {
            AccountInfo wx = mainInfo.primaryAccount;
            AccountInfo qq = mainInfo.secondaryAccount;
            if (wx == null && qq == null) {
                if (retryNow) {
                    retryAction.login();
                }
                return null;
            } else {
                // The account type picks the account. Types 1 and 4 use the primary (QQ) account, held in wx,
                // and type 2 the secondary (WeChat) one, held in qq.
                int type = retryAction.getAccountType();
                // When both accounts exist, any type other than 1, 2 or 4 asks for an account type
                // instead of a login.
                if (wx != null && qq != null && type != 2
                        && type != 1 && type != 4) {
                    // This prompt runs whether or not retryNow is set.
                    retryAction.selectAccountType();
                    return null;
                } else if ((type == 4 || type == 1) && wx == null) {
                    if (retryNow) {
                        retryAction.login();
                    }
                    return null;
                } else if (type == 2 && qq == null) {
                    if (retryNow) {
                        retryAction.login();
                    }
                    return null;
                } else {
                    // Also reached for a type outside 1, 2 and 4 when only one account exists. ai
                    // then stays null and the method returns null without any callback, for
                    // example type 3 with only wx set.
                    session = new PrivilegeRightInfo();
                    session.id = 1;
                    // timestamp receives mainAccountId and name the main account name, whatever
                    // the type.
                    session.timestamp = mainInfo.mainAccountId;
                    session.name = mainInfo.name;
                    // Type 4 is reported to the token service as realType 1 while the original
                    // type is passed too. Types 4 and 1 differ in storing wx.accountId in
                    // buttonText versus title.
                    int realType = type;
                    AccountInfo ai = null;
                    if (type == 4) {
                        session.status = 1;
                        session.buttonText = wx.accountId;
                        session.subtitle = wx.accountToken;
                        ai = wx;
                        realType = 1;
                    } else if (type == 1) {
                        session.status = 1;
                        session.title = wx.accountId;
                        session.subtitle = wx.accountToken;
                        ai = wx;
                    } else if (type == 2) {
                        session.status = 2;
                        session.iconUrl = qq.accountId;
                        session.linkUrl = qq.accountToken;
                        ai = qq;
                    }
                    if (ai == null) {
                        return null;
                    }
                    // The token is handed back through an AtomicReference and signalled by the
                    // latch, so the value is visible to the waiting thread.
                    final AtomicReference<String> ref = new AtomicReference<>();
                    // requestToken receives the chosen account's id, not its token.
                    String accountToken = ai.accountId;
                    final CountDownLatch latch = new CountDownLatch(1);
                    ServiceLocator.get(PayService.class).requestToken(accountToken, type, realType, true, new TokenCallback() {
                        @Override
                        public void onResult(int result, String errMsg, int validTime, ArrayList<Bundle> bundles) {
                            // Only the first bundle's "token_value" is used, and a non-zero result
                            // leaves ref empty. The latch is counted down in every case, so the
                            // waiter is released.
                            if (result == 0 && bundles.size() > 0) {
                                Bundle b = bundles.get(0);
                                ref.set(b.getString("token_value"));
                            }
                            latch.countDown();
                        }
                    });
                    try {
                        // Waits at most eight seconds. On timeout or interrupt, ref may still be
                        // empty and the flow continues with whatever it holds; a later callback
                        // then sets ref after the method has moved on.
                        latch.await(8, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    String accessToken = ref.get();
                    // An empty token with retryNow set reports completion and returns null.
                    // Without retryNow, the session is returned with a null or empty token field.
                    if (TextUtils.isEmpty(accessToken) && retryNow) {
                        retryAction.onComplete();
                        return null;
                    } else {
                        // The token goes to buttonUrl, description or extraUrl for types 4, 1 and
                        // 2.
                        if (type == 4) {
                            session.buttonUrl = accessToken;
                        } else if (type == 1) {
                            session.description = accessToken;
                        } else if (type == 2) {
                            session.extraUrl = accessToken;
                        }
                    }
                }
            }
        }
        return session;
    }

}
