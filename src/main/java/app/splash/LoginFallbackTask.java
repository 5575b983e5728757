/*
 * Posted when the splash check sees no login: hides the tip toast, routes to /mine/login and
 * finishes the host's splash activity.
 */
package app.splash;

import app.router.UriRouter;
import app.toast.TipToastUtils;

public final class LoginFallbackTask implements Runnable {
    public  final SplashCheckListener host;
    @Override
    public final void  run() {
        TipToastUtils.hideTip();
        UriRouter router = UriRouter.Holder.instance;
        router.path = "/mine/login";
        router.navigate();
        host.activity.finish();
    }
    public LoginFallbackTask(SplashCheckListener h){
        this.host = h;
    }
}
