/*
 * Keeps the signed-in user's state in memory and sends the account network requests. Each request
 * method builds a request object and hands it to NetworkApi with a success and a failure callback
 * object; the callback classes in this package write back into userInfo, accessToken and the
 * flags, and publish through the two LiveData fields. userInfo is replaced as a whole on the
 * "account_impl" task queue by LoginSuccessRunnable and LogoutRunnable, and its fields are also
 * edited in place by response callbacks. The constructor registers the network listener,
 * subscribes this object to the config event bus and queues LoadUserInfoTask on the same task
 * queue.
 */
package app.account;

import android.app.Activity;
import android.text.TextUtils;

import androidx.core.util.Consumer;
import androidx.core.util.Pair;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.tencent.teamgallery.common.TeamCode;
import com.tencent.teamgallery.mine.jce.ApplyUnRegisterReq;
import com.tencent.teamgallery.mine.jce.ApplyUnRegisterResp;
import com.tencent.teamgallery.mine.jce.ApplyVerificationCodeSMSReq;
import com.tencent.teamgallery.mine.jce.ApplyVerificationCodeSMSResp;
import com.tencent.teamgallery.mine.jce.CancelUnRegisterReq;
import com.tencent.teamgallery.mine.jce.CancelUnRegisterResp;
import com.tencent.teamgallery.mine.jce.GetAccessTokenReq;
import com.tencent.teamgallery.mine.jce.GetAccessTokenResp;
import com.tencent.teamgallery.mine.jce.GetUserInfoReq;
import com.tencent.teamgallery.mine.jce.GetUserInfoResp;
import com.tencent.teamgallery.mine.jce.QueryUnRegisterStatusReq;
import com.tencent.teamgallery.mine.jce.QueryUnRegisterStatusResp;
import com.tencent.teamgallery.mine.jce.TeamVisionLoginReq;
import com.tencent.teamgallery.mine.jce.TeamVisionLoginResp;
import com.tencent.teamgallery.mine.jce.VerifySMSCodeReq;
import com.tencent.teamgallery.mine.jce.VerifySMSCodeResp;
import com.tencent.teamgallery.servicemanager.protocol.account.AccountEvent;

import app.mine.userinfo.db.UserInfoEntity;
import app.common.ActivityStack;
import app.common.ConfigHolder;
import service.ServiceLocator;
import service.api.NetworkApi;
import service.account.AccountBridge;
import app.thread.TaskExecutor;

import java.util.concurrent.CountDownLatch;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountImpl implements AccountBridge {
    /**
     * Filled lazily by getUin through AccessTokenCallback; a null or empty value makes the next
     * getUin call fetch it again.
     */
    public String accessToken;
    /**
     * LoginSuccessRunnable posts TRUE and LogoutRunnable posts FALSE; isVip reads it, so it counts
     * as false until the first post arrives.
     */
    public final MutableLiveData<Boolean> loginStatus = new MutableLiveData<>();
    /**
     * Gets (true, phone) after a successful SMS verification in BindPhoneCallback and (false, "")
     * on logout.
     */
    public final MutableLiveData<Pair<Boolean, String>> loginResult = new MutableLiveData<>();
    /**
     * Swapped for a new object by LoginSuccessRunnable and LogoutRunnable on worker threads;
     * volatile makes each swap visible to other threads.
     */
    public volatile UserInfoEntity userInfo = new UserInfoEntity();
    /**
     * Raised when bindPhone starts; isBound returns it.
     */
    public volatile boolean isVisionLoggingIn = false;
    /**
     * Written by setRemember and returned by isLoggedIn.
     */
    public volatile boolean isForeground = false;
    /**
     * True when the user stored by LoginSuccessRunnable has unRegister status 1;
     * setRemember(false) uses it to close screens and end the session.
     */
    public volatile boolean isUnregistering = false;

    public AccountImpl() {
        ServiceLocator.get(NetworkApi.class).setListener(new LoginStateChecker(this));
        ConfigHolder.config.register(this);
        // Starting with an empty token makes checkVip return without doing anything until a login
        // stores a real one.
        this.userInfo.token = "";
        TaskExecutor.getInstance().addTask(new LoadUserInfoTask(this), "account_impl");
    }

    @Override
    public void logout() {
        // Only posts the LOGIN_REQUEST_FAILED event on the config bus and leaves local state
        // alone; the event is a shared static object, so its message is cleared first, or a
        // message set by an earlier post would travel with this one.
        AccountEvent event = AccountEvent.LOGIN_REQUEST_FAILED;
        event.setMsg("");
        ConfigHolder.config.post(event);
    }

    @Override
    public String getToken() {
        return this.userInfo.token;
    }

    @Override
    public boolean isVip() {
        // Comparing with Boolean.TRUE makes an unset (null) value count as false.
        return this.loginStatus.getValue() == Boolean.TRUE;
    }

    @Override
    public boolean isGuest() {
        // True only when a phone number is stored; null and empty both give false.
        return !TextUtils.isEmpty(this.userInfo.phoneNumber);
    }

    @Override
    public String getUin() {
        try {
            if (this.accessToken == null || this.accessToken.isEmpty()) {
                // This blocks the calling thread until the answer counts the latch down: the token
                // through AccessTokenCallback, or a failure, which leaves the token unset.
                CountDownLatch countDownLatch = new CountDownLatch(1);
                // Request 7735; the failure lambda also counts the latch down, so an error ends
                // the wait too, and getUin then returns the unchanged null or empty token.
                ServiceLocator.get(NetworkApi.class).sendRequest(7735, new GetAccessTokenReq(), new GetAccessTokenResp(), new AccessTokenCallback(this, countDownLatch), failure -> countDownLatch.countDown());
                countDownLatch.await();
            }
            return this.accessToken;
        } catch (Throwable th) {
            // Checked exceptions such as InterruptedException from await are rethrown unchanged
            // through sneakyThrow, so callers receive them without a throws clause.
            throw sneakyThrow(th);
        }
    }

    @Override
    public boolean isLoggedIn() {
        return this.isForeground;
    }

    @Override
    public String getNickname() {
        // Returns the stored userImg field, which handleVisionLogin fills from head_url and
        // UserInfoCallback updates.
        return this.userInfo.userImg;
    }

    @Override
    public void refreshToken(Consumer<Boolean> callback) {
        // Request 7692 fetches the user profile; UserInfoCallback merges it into userInfo, reports
        // the result to callback and queues the merged user for storage.
        ServiceLocator.get(NetworkApi.class).sendRequest(7692, new GetUserInfoReq(), new GetUserInfoResp(), new UserInfoCallback(this, callback), new RefreshAccountInfoErrorHandler(callback));
    }

    @Override
    public void login(String phone, String code, Consumer<Pair<Integer, String>> callback) {
        VerifySMSCodeReq req = new VerifySMSCodeReq();
        // A +86 prefix is added here, so phone is passed without one: "13800000000" is sent as
        // "+8613800000000", and BindPhoneCallback stores the unprefixed phone.
        req.phone_number = "+86" + phone;
        req.code = code;
        ServiceLocator.get(NetworkApi.class).sendRequest(7674, req, new VerifySMSCodeResp(), new BindPhoneCallback(this, phone, callback), new ResultErrorMapper(callback));
    }

    @Override
    public LiveData<Boolean> getLoginState() {
        return this.loginStatus;
    }

    @Override
    public String getAvatarUrl() {
        // Returns "" instead of null when no user or no unionid is held.
        if (this.userInfo == null || this.userInfo.unionid == null) {
            return "";
        }
        return this.userInfo.unionid;
    }

    @Override
    public void checkVip(Consumer<Boolean> callback) {
        // With no token the method returns at once without queuing anything, and callback is never
        // invoked.
        if (TextUtils.isEmpty(this.userInfo.token)) {
            return;
        }
        // LogoutRunnable deletes the stored user, resets userInfo and posts logged-out state, all
        // on the account task queue.
        TaskExecutor.getInstance().addTask(new LogoutRunnable(this, callback), "account_impl");
    }

    @Override
    public String getAccountId() {
        return this.userInfo.phoneNumber == null ? "" : this.userInfo.phoneNumber;
    }

    @Override
    public void bindPhone(String authCode, Consumer<Integer> callback) {
        // The flag is raised before the request is sent, so isBound returns true from here on.
        this.isVisionLoggingIn = true;
        TeamVisionLoginReq req = new TeamVisionLoginReq();
        req.auth_code = authCode;
        // Request 7672 sends the auth code; the reply goes to LoginSuccessHandler and errors go to
        // LoginErrorHandler, and each is given this account object and callback.
        ServiceLocator.get(NetworkApi.class).sendRequest(7672, req, new TeamVisionLoginResp(), new LoginSuccessHandler(this, callback), new LoginErrorHandler(this, callback));
    }

    @Override
    public String name() {
        return this.userInfo.nickname;
    }

    @Override
    public boolean isExpired() {
        return this.userInfo.unRegister == 1;
    }

    /**
     * Runs on an event-bus background thread; an EXPIRE code ends the session through checkVip
     * with a callback that ignores the result.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(TeamCode teamCode) {
        if (teamCode == TeamCode.EXPIRE) {
            checkVip(IgnoreBooleanCallback.instance);
        }
    }

    @Override
    public void fetchProfile(Consumer<Boolean> callback) {
        QueryUnRegisterStatusReq req = new QueryUnRegisterStatusReq();
        // Request 7718; CanUnregisterCallback reduces the reply to a single Boolean for callback.
        ServiceLocator.get(NetworkApi.class).sendRequest(7718, req, new QueryUnRegisterStatusResp(), new CanUnregisterCallback(callback), new CanUnRegisterErrorHandler(callback));
    }

    @Override
    public boolean isBound() {
        return this.isVisionLoggingIn;
    }

    @Override
    public LiveData<Pair<Boolean, String>> getSessionState() {
        return this.loginResult;
    }

    @Override
    public void updateProfile(Consumer<Boolean> callback) {
        CancelUnRegisterReq req = new CancelUnRegisterReq();
        // Request 7720; the success handler is given this account object along with callback, the
        // error handler only callback.
        ServiceLocator.get(NetworkApi.class).sendRequest(7720, req, new CancelUnRegisterResp(), new CancelUnRegisterHandler(this, callback), new CancelUnRegisterErrorHandler(callback));
    }

    @Override
    public String getRegion() {
        return this.userInfo.openid;
    }

    @Override
    public void changePassword(String phone, Consumer<Pair<Integer, String>> callback) {
        ApplyVerificationCodeSMSReq req = new ApplyVerificationCodeSMSReq();
        req.phone_number = "+86" + phone;
        // Request 7673 asks for an SMS code for the +86 number; login later sends the received
        // code back in VerifySMSCodeReq.
        ServiceLocator.get(NetworkApi.class).sendRequest(7673, req, new ApplyVerificationCodeSMSResp(), new ApplyVerificationCodeSmsHandler(callback), new ParseErrorMapper(callback));
    }

    @Override
    public void setRemember(boolean remember) {
        this.isForeground = remember;
        // Turning the flag off while the user is marked as unregistering finishes the top activity
        // and those ActivityStack holds above it, then ends the session and opens the login page
        // through LoginRouteCallback.
        if (!remember && this.isUnregistering) {
            ActivityStack activityStack = ActivityStack.instance;
            Activity topActivity = activityStack.getTopActivity();
            if (topActivity != null) {
                activityStack.finishActivitiesAbove(topActivity);
                topActivity.finish();
            }
            // Runs even when no activity is on top; if the token is already empty, checkVip
            // returns early and the login page is not opened.
            checkVip(LoginRouteCallback.instance);
        }
    }

    @Override
    public void verifyAccount(Consumer<Boolean> callback) {
        ApplyUnRegisterReq req = new ApplyUnRegisterReq();
        // Request 7719 applies for unregistration; ApplyUnRegisterHandler is given this account
        // object and callback.
        ServiceLocator.get(NetworkApi.class).sendRequest(7719, req, new ApplyUnRegisterResp(), new ApplyUnRegisterHandler(this, callback), new UnRegisterErrorHandler(callback));
    }

    public final void persistUserInfo(UserInfoEntity userInfo) {
        // Storing runs on the account task queue, and the entity becomes userInfo only after
        // LoginSuccessRunnable has written it to the database.
        TaskExecutor.getInstance().addTask(new LoginSuccessRunnable(this, userInfo), "account_impl");
    }

    public final void handleVisionLogin(TeamVisionLoginResp resp) {
        String phoneNumber = "";
        // A fresh entity is built instead of editing the current one, so readers of userInfo keep
        // the old object until LoginSuccessRunnable swaps the new one in.
        UserInfoEntity userInfo = new UserInfoEntity();
        userInfo.token = resp.login_key;
        userInfo.nickname = resp.nickname;
        userInfo.userImg = resp.head_url;
        userInfo.openid = resp.openid;
        userInfo.unionid = resp.unionid;
        userInfo.unRegister = resp.unregister_status;
        try {
            // Stripping +86 and parsing as a long drops leading zeros: "+8613800000000" gives
            // "13800000000" and "0123" gives "123"; a value that does not parse leaves the number
            // as "".
            phoneNumber = "" + Long.parseLong(resp.phone_number.replace("+86", ""));
        } catch (NumberFormatException unused) {
        }
        userInfo.phoneNumber = phoneNumber;
        persistUserInfo(userInfo);
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original Throwable is thrown as is; the RuntimeException
        // return type only lets callers write throw sneakyThrow(th).
        throw (T) thrown;
    }
}
