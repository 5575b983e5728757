package service.account;

import androidx.lifecycle.LiveData;

import androidx.core.util.Consumer;
import androidx.core.util.Pair;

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

    void refreshToken(Consumer<Boolean> callback);

    void loginWithPassword(String account, String password, Consumer<Pair<Integer, String>> callback);

    /**
     * LiveData delivers updates to observers on the main thread.
     */
    LiveData<Boolean> getLoginState();

    String getAvatarUrl();

    String getRegion();

    void checkSession(Consumer<Boolean> callback);

    String getPhoneNumber();

    void sendVerifyCode(String phone, Consumer<Integer> callback);

    /**
     * An enum implementing this interface satisfies name() with its final Enum.name().
     */
    String name();

    boolean isNewUser();

    void loginAsGuest(Consumer<Boolean> callback);

    boolean isGuest();

    LiveData<Pair<Boolean, String>> getLoginResult();

    void refreshUserInfo(Consumer<Boolean> callback);

    String getUserId();

    void loginWithCode(String code, Consumer<Pair<Integer, String>> callback);

    void setRemember(boolean remember);

    void logoutRemote(Consumer<Boolean> callback);
}
