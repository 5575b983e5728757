/*
 * Posted for an expired account: routes to /mine/login and finishes the splash activity reached
 * through the owner's holder.
 */
package app.splash;

import app.router.UriRouter;

public final class LoginRedirectTask implements Runnable{
    public  final AccountRefreshListener owner;
    public LoginRedirectTask(AccountRefreshListener r) {
        this.owner = r;
    }
    @Override
    public final void  run(){
        UriRouter router = UriRouter.Holder.instance;
        router.path = "/mine/login";
        router.navigate();
        owner.holder.activity.finish();
    }
}
