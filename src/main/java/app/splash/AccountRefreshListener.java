/*
 * Runs after the token refresh started by SplashCheckListener and ignores the Boolean it receives.
 * An expired account posts LoginRedirectTask on the holder's handler, which opens the login route
 * and closes the splash activity. Otherwise local team data is loaded, and TeamDataReadyListener
 * decides the next screen using the holder's activity and handler.
 */
package app.splash;

import android.os.Handler;
import android.util.Log;

import com.tencent.teamgallery.start.SplashActivity;

import service.ServiceLocator;
import service.account.AccountBridge;
import service.team.TeamManager;

import kotlin.jvm.internal.Intrinsics;

import androidx.core.util.Consumer;

public final class AccountRefreshListener implements Consumer<Boolean>{

    public   final SplashCheckListener holder;
    public AccountRefreshListener(SplashCheckListener t){
        this.holder = t;
    }
    @Override
    public void accept(Boolean oj){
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
            // The TeamManager fetched here is handed to the listener, which later reads its team
            // list.
            TeamManager teamManager = ServiceLocator.getBlock(TeamManager.class);
            teamManager.loadLocalTeamData(new TeamDataReadyListener(activity, teamManager, handler));
        }

    }
}
