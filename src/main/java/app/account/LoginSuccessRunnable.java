/*
 * Runs on the account task queue to finish a login: writes the user to the account database, makes
 * it the in-memory user, sets the unregistering flag from its status and posts logged-in state.
 */
package app.account;

import com.tencent.teamgallery.mine.db.AccountDB;

import app.mine.userinfo.db.UserInfoDaoImpl;
import app.mine.userinfo.db.UserInfoEntity;
import app.log.LogUtil;

import java.util.Objects;

public final class LoginSuccessRunnable implements Runnable {
    public final AccountImpl accountImpl;
    public final UserInfoEntity userInfo;

    @Override
    public final void run() {
        AccountImpl accountImpl = this.accountImpl;
        UserInfoEntity userInfo = this.userInfo;
        Objects.requireNonNull(accountImpl);
        LogUtil.debug("AccountImpl", "login success");
        LogUtil.debug("AccountImpl", "status:" + userInfo.unRegister);
        ((UserInfoDaoImpl) AccountDB.Holder.INSTANCE.getUserInfoDao()).insertUserInfo(userInfo);
        accountImpl.userInfo = userInfo;
        // Status 1 marks the account as unregistering; any other value clears the flag.
        accountImpl.isUnregistering = userInfo.unRegister == 1;
        accountImpl.loginStatus.postValue(Boolean.TRUE);
    }

    public LoginSuccessRunnable(AccountImpl accountImpl, UserInfoEntity userInfoEntity) {
        this.accountImpl = accountImpl;
        this.userInfo = userInfoEntity;
    }
}
