package app.splash;

import android.os.Handler;
import android.util.Log;

import com.tencent.teamgallery.start.SplashActivity;

import service.ServiceLocator;
import service.account.AccountBridge;

import kotlin.jvm.internal.Intrinsics;

import u.p.l;

public final class SplashCheckListener<T>implements l{
    public final SplashActivity activity;
    public final Handler handler;
    public SplashCheckListener(SplashActivity activity, Handler handler1){
        super();
        this.activity = activity;
        this.handler = handler1;
    }
    @Override
    public void a(Object obj) {
        Object oj = obj;
        // hasShownAd acts as a once-only flag for the true path. It is set before refreshToken, so
        // repeated true callbacks are skipped. Each false callback still posts a fallback.
        if(activity.hasShownAd) {
            Log.e("jdoe-status", "has Checkt:" +oj);
            return;
        }
        // A null value throws NullPointerException here.
        Intrinsics.checkNotNullExpressionValue(oj,"it");
        if(((Boolean)oj).booleanValue()) {
            Log.e("jdoe-status", "set Check true");
            activity.hasShownAd = true;
            ServiceLocator.getBlock(AccountBridge.class).refreshToken(new AccountRefreshListener(this));
        }else{
            Log.e("jdoe-status","not login");
            handler.post(new LoginFallbackTask(this));
        }
    }
}
