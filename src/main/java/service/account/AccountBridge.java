package service.account;

import androidx.core.util.Consumer;
import androidx.core.util.Pair;
import androidx.lifecycle.LiveData;

/**
 * Account state and login operations. Every login and refresh reports back through a callback, not
 * a return value. The names are AccountImpl's; what each one does is said beside it.
 */
public interface AccountBridge {
    /** Posts LOGIN_REQUEST_FAILED with an empty message; clears nothing. */
    void logout();

    /** The login_key. */
    String getToken();

    /** Logged in. */
    boolean isVip();

    /** A phone number is bound. */
    boolean isGuest();

    /** The access token (command 7735); blocks until it arrives. */
    String getUin();

    /** In the unregister flow (set by setRemember). */
    boolean isLoggedIn();

    /** The head image URL. */
    String getNickname();

    /** Fetches the user info (command 7692). */
    void refreshToken(Consumer<Boolean> callback);

    /** Binds the phone with the SMS code (command 7674). */
    void login(String phone, String code, Consumer<Pair<Integer, String>> callback);

    /**
     * LiveData delivers updates to observers on the main thread.
     */
    LiveData<Boolean> getLoginState();

    /** The unionid. */
    String getAvatarUrl();

    /** Local logout: deletes the account row and posts false. */
    void checkVip(Consumer<Boolean> callback);

    /** The bound phone number, or "". */
    String getAccountId();

    /** WeChat login with the auth code (command 7672). */
    void bindPhone(String authCode, Consumer<Integer> callback);

    /**
     * The nickname. An enum implementing this interface satisfies name() with its final Enum.name().
     */
    String name();

    /** The account is being unregistered. */
    boolean isExpired();

    /** Whether the account can be unregistered (command 7718). */
    void fetchProfile(Consumer<Boolean> callback);

    /** A WeChat login was sent. */
    boolean isBound();

    /** (phone bound, phone) after a binding. */
    LiveData<Pair<Boolean, String>> getSessionState();

    /** Cancels the unregistering (command 7720). */
    void updateProfile(Consumer<Boolean> callback);

    /** The openid. */
    String getRegion();

    /** Sends the SMS code to the phone (command 7673). */
    void changePassword(String phone, Consumer<Pair<Integer, String>> callback);

    /** Marks the unregister flow; leaving it logs out when the account was unregistered. */
    void setRemember(boolean remember);

    /** Applies for unregistering (command 7719). */
    void verifyAccount(Consumer<Boolean> callback);

    // The names other callers use for the same values.
    default String unionId() {
        return getAvatarUrl();
    }

    default String getUnionId() {
        return getAvatarUrl();
    }

    default String getOpenId() {
        return getRegion();
    }

    default String getLoginKey() {
        return getToken();
    }

    default String userImg() {
        return getNickname();
    }

    default String getFaceUrl() {
        return getNickname();
    }

    default String getPhone() {
        return getAccountId();
    }

    default String phoneNumber() {
        return getAccountId();
    }
}
