package service.account;

import androidx.lifecycle.LiveData;

import u.j.h.a;
import u.j.h.c;

/**
 * Account state and login operations. Every login and refresh reports back through a callback, not
 * a return value.
 */
public interface AccountBridge {
    void clearAccount();

    String getAccountId();

    boolean isLoggedIn();

    boolean isVip();

    String getToken();

    boolean isRemember();

    String getNickname();

    void refreshToken(a<Boolean> callback);

    void loginWithPassword(String account, String password, a<c<Integer, String>> callback);

    /**
     * LiveData delivers updates to observers on the main thread.
     */
    LiveData<Boolean> getLoginState();

    String getAvatarUrl();

    void checkSession(a<Boolean> callback);

    String getPhoneNumber();

    void sendVerifyCode(String phone, a<Integer> callback);

    /**
     * An enum implementing this interface satisfies name() with its final Enum.name().
     */
    String name();

    boolean isNewUser();

    void loginAsGuest(a<Boolean> callback);

    boolean isGuest();

    LiveData<c<Boolean, String>> getLoginResult();

    void refreshUserInfo(a<Boolean> callback);

    String getUserId();

    void loginWithCode(String code, a<c<Integer, String>> callback);

    void setRemember(boolean remember);

    void logoutRemote(a<Boolean> callback);
}
