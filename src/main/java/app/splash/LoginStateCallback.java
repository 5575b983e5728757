package app.splash;

import app.router.UriRouter;

import kotlin.jvm.internal.Intrinsics;

import u.p.l;


public final class LoginStateCallback<T> implements l{
    public final    SplashHolder holder;

    public LoginStateCallback(SplashHolder holder) {
        this.holder = holder;
    }

    @Override
    public void a(Object obj) {
        Object login = obj;
        // hasLaunched makes only the first callback act; later emissions return at once.
        if( holder.this$1.this$0.hasLaunched){
            return ;
        }
        holder.this$1.this$0.hasLaunched = true;
        Intrinsics.checkNotNullExpressionValue(login,"login");
        // A null value throws before this point. True loads data; false opens login and finishes
        // the splash screen.
        if(((Boolean)login).booleanValue()){
            holder.this$1.this$0.loadData2();
        }else{
            UriRouter router = UriRouter.Holder.instance;
            router.path = "/mine/login";
            router.navigate();
            holder.this$1.this$0.finish();
        }
    }

}
