/*
 * Ends the current session on the account task queue, where checkVip queues it. It deletes the
 * stored user rows in one transaction, resets userInfo to an empty user with an empty token,
 * reports TRUE to the caller, posts logged-out values to both LiveData fields, and finally asks
 * the main thread to show the login-timeout prompt.
 */
package app.account;

import androidx.core.util.Consumer;
import androidx.core.util.Pair;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tencent.teamgallery.mine.db.AccountDB;

import app.mine.userinfo.db.UserInfoDaoImpl;
import app.mine.userinfo.db.UserInfoEntity;
import app.crash.CommonUtils;

import java.util.Objects;

public final class LogoutRunnable implements Runnable {
    public final AccountImpl accountImpl;
    public final Consumer callback;

    @Override
    public final void run() {
        AccountImpl accountImpl = this.accountImpl;
        Consumer callback = this.callback;
        Objects.requireNonNull(accountImpl);
        UserInfoDaoImpl userInfoDaoImpl = (UserInfoDaoImpl) AccountDB.Holder.INSTANCE.getUserInfoDao();
        // The check runs before the statement is taken from the pool, so a failure here leaves
        // nothing to release.
        userInfoDaoImpl.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = userInfoDaoImpl.deleteStatement.acquire();
        userInfoDaoImpl.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            userInfoDaoImpl.database.setTransactionSuccessful();
        } finally {
            userInfoDaoImpl.database.endTransaction();
            userInfoDaoImpl.deleteStatement.release(acquire);
        }
        accountImpl.userInfo = new UserInfoEntity();
        // An empty token makes later checkVip calls return early, so a second logout does not run
        // this task again.
        accountImpl.userInfo.token = "";
        callback.accept(Boolean.TRUE);
        accountImpl.loginStatus.postValue(Boolean.FALSE);
        accountImpl.loginResult.postValue(new Pair<>(false, ""));
        CommonUtils.getMainHandler().post(LoginTimeoutChecker.instance);
    }

    public LogoutRunnable(AccountImpl accountImpl, Consumer callback) {
        this.accountImpl = accountImpl;
        this.callback = callback;
    }
}
