/*
 * Merges the user info reply from refreshToken into the current userInfo. A non-success retcode
 * reports FALSE and changes nothing; success copies phone, nickname, head image and unregister
 * status in place, reports TRUE, then queues the same entity for storage through persistUserInfo.
 */
package app.account;

import androidx.core.util.Consumer;

import com.tencent.teamgallery.common.TeamCode;
import com.tencent.teamgallery.mine.jce.GetUserInfoResp;

import java.util.Objects;

public final class UserInfoCallback implements Consumer {
    public final AccountImpl accountImpl;
    public final Consumer callback;

    @Override
    public final void accept(Object obj) {
        AccountImpl accountImpl = this.accountImpl;
        Consumer callback = this.callback;
        GetUserInfoResp resp = (GetUserInfoResp) obj;
        Objects.requireNonNull(accountImpl);
        if (resp.retcode != TeamCode.SUCC.getCode()) {
            callback.accept(Boolean.FALSE);
            return;
        }
        String phoneNumber = "";
        try {
            // As in handleVisionLogin, "+8613800000000" becomes "13800000000", and a number that
            // does not parse leaves phoneNumber as "".
            phoneNumber = "" + Long.parseLong(resp.info.phone_number.replace("+86", ""));
        } catch (NumberFormatException unused) {
        }
        accountImpl.userInfo.phoneNumber = phoneNumber;
        accountImpl.userInfo.nickname = resp.info.nickname;
        accountImpl.userInfo.userImg = resp.info.head_url;
        accountImpl.userInfo.unRegister = resp.info.unregister_status;
        callback.accept(Boolean.TRUE);
        // The entity passed on is the current userInfo, so LoginSuccessRunnable stores it, keeps
        // it as userInfo and posts logged-in TRUE again.
        accountImpl.persistUserInfo(accountImpl.userInfo);
    }

    public UserInfoCallback(AccountImpl accountImpl, Consumer callback) {
        this.accountImpl = accountImpl;
        this.callback = callback;
    }
}
