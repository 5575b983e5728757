/*
 * Handles the reply to the SMS verification request sent by AccountImpl.login. A non-success
 * retcode goes to the caller as (retcode, message), using the TeamCode message when toNormal maps
 * the code and a generic code-error string otherwise. On success the plain phone number is stored
 * on the current user, the user row is written to the account database on the thread running this
 * callback, the caller gets (SUCC code, ""), and after that loginResult is posted (true, phone).
 */
package app.account;

import androidx.core.util.Consumer;
import androidx.core.util.Pair;

import com.tencent.teamgallery.account.R;
import com.tencent.teamgallery.common.TeamCode;
import com.tencent.teamgallery.mine.db.AccountDB;
import com.tencent.teamgallery.mine.jce.VerifySMSCodeResp;

import app.mine.userinfo.db.UserInfoDaoImpl;
import app.crash.CommonUtils;
import app.log.LogUtil;

import java.util.Objects;

public final class BindPhoneCallback implements Consumer {
    public final AccountImpl accountImpl;
    public final String phoneNumber;
    public final Consumer callback;

    @Override
    public final void accept(Object obj) {
        AccountImpl accountImpl = this.accountImpl;
        String str = this.phoneNumber;
        Consumer<Pair> callback = this.callback;
        VerifySMSCodeResp resp = (VerifySMSCodeResp) obj;

        Objects.requireNonNull(accountImpl);
        // This log line comes before the retcode check, so it is also written for rejected codes.
        LogUtil.debug("AccountImpl", "bindPhoneNumber success:" + str);
        if (resp.retcode != TeamCode.SUCC.getCode()) {
            TeamCode normal = TeamCode.toNormal(resp.retcode);
            String errorMsg;
            if (normal != null) {
                errorMsg = normal.getErrorMsg();
            } else {
                errorMsg = CommonUtils.application.getString(R.string.account_code_error);
            }
            callback.accept(new Pair<>(resp.retcode, errorMsg));
            return;
        }

        // Edits the current userInfo object in place instead of replacing it.
        accountImpl.userInfo.phoneNumber = str;
        ((UserInfoDaoImpl) AccountDB.Holder.INSTANCE.getUserInfoDao()).insertUserInfo(accountImpl.userInfo);
        callback.accept(new Pair<>(TeamCode.SUCC.getCode(), ""));
        // postValue allows this to run off the main thread; observers receive the pair later on
        // the main thread.
        accountImpl.loginResult.postValue(new Pair<>(true, str));
    }

    public BindPhoneCallback(AccountImpl accountImpl, String str, Consumer callback) {
        this.accountImpl = accountImpl;
        this.phoneNumber = str;
        this.callback = callback;
    }
}
