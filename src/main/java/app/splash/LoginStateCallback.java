/*
 * Reacts to the first login-state emission for the splash activity. True continues with loadData2,
 * while false routes to /mine/login and finishes the activity.
 */
package app.splash;

import app.router.UriRouter;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.Observer;

import com.tencent.teamgallery.start.SplashActivity;


public final class LoginStateCallback implements Observer<Boolean> {
    public final    SplashActivity holder;

    public LoginStateCallback(SplashActivity holder) {
        this.holder = holder;
    }

    @Override
    public void onChanged(Boolean obj) {
        Object login = obj;
        // hasNavigated makes only the first callback act; later emissions return at once.
        if( holder.hasNavigated){
            return ;
        }
        holder.hasNavigated = true;
        // The flag is already set at this point, so a null first value throws here yet still
        // blocks every later emission.
        Intrinsics.checkNotNullExpressionValue(login,"login");
        if(((Boolean)login).booleanValue()){
            holder.loadData2();
        }else{
            UriRouter router = UriRouter.Holder.instance;
            router.path = "/mine/login";
            router.navigate();
            holder.finish();
        }
    }

}
