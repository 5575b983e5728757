/*
 * Shared callback that ignores its Boolean and opens the login page; setRemember passes it to
 * checkVip after closing screens.
 */
package app.account;

import androidx.core.util.Consumer;

import app.router.UriRouter;

public final class LoginRouteCallback implements Consumer<Boolean> {

    public static final LoginRouteCallback instance = new LoginRouteCallback();

    @Override
    public final void accept(Boolean obj) {
        Boolean bool = (Boolean) obj;
        UriRouter navigator = UriRouter.Holder.instance;
        navigator.path = "/mine/login";
        navigator.navigate();
    }
}
