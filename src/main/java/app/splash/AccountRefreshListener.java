package app.splash;

import android.os.Handler;
import android.util.Log;

import com.tencent.teamgallery.start.SplashActivity;

import service.ServiceLocator;
import service.account.AccountBridge;
import service.team.TeamManager;

import kotlin.jvm.internal.Intrinsics;

import u.j.h.a;

public final class AccountRefreshListener<T> implements a{

    public   final SplashCheckListener holder;
    public AccountRefreshListener(SplashCheckListener t){
        this.holder = t;
    }
    @Override
    public void accept(Object oj){
        Log.e("jdoe-status","refresh call back");
        Object obj2 = ServiceLocator.getBlock(AccountBridge.class);
        // Throws NullPointerException if no AccountBridge block is registered.
        Intrinsics.checkNotNullExpressionValue(obj2,"ServiceLocator.getBlock(IAccount::class.java)");
        if(((AccountBridge)obj2).isExpired()) {
            Log.e("jdoe-status", "refresh call isUnRegister");
            holder.handler.post(new LoginRedirectTask(this));
            return;
        }else {
            Log.e("jdoe-status", "getLocalTeamData");
            SplashActivity activity = holder.activity;
            Handler handler = holder.handler;
            // This is a fresh block lookup, passed along so the listener can read its team list.
            TeamManager teamManager = ServiceLocator.getBlock(TeamManager.class);
            teamManager.loadLocalTeamData(new TeamDataReadyListener<>(activity, teamManager, handler));
        }

    }
}
