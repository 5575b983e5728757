/*
 * Decides how the splash screen exits once local team data has loaded. A false result does
 * nothing. True with an empty team list fetches cloud team data through SplashPairForwarder, and
 * true with teams present routes to /main_top/main_activity.
 */
package app.splash;

import android.os.Handler;
import android.util.Log;

import com.tencent.teamgallery.start.SplashActivity;

import service.ServiceLocator;
import service.team.TeamManager;
import app.router.UriRouter;

import kotlin.jvm.internal.Intrinsics;

import androidx.core.util.Consumer;

public final class TeamDataReadyListener implements Consumer<Boolean>{
    public   final SplashActivity activity;

    public   final TeamManager teamManager;
    public   final Handler handler;
    public TeamDataReadyListener(SplashActivity act, TeamManager team, Handler handler1){
        this.activity = act;
        this.teamManager = team;
        this.handler = handler1;
    }
    @Override
    public void accept(Boolean o) {
        Object b = o;
        Log.e("jdoe-status","onTeamDataInitialedListener: " + o);
        Intrinsics.checkNotNullExpressionValue(b,"it");
        if(((Boolean)b).booleanValue()){
            Intrinsics.checkNotNullExpressionValue(teamManager,"teamManager");
            if(teamManager.getTeamList().isEmpty()){
                // The cloud fetch uses a fresh ServiceLocator lookup rather than the stored
                // teamManager. The same activity and handler travel on to the forwarder.
                ServiceLocator.getBlock(TeamManager.class).loadCloudTeamData(new SplashPairForwarder(activity, handler));
                return;
            }else{
                UriRouter router = UriRouter.Holder.instance;
                router.path = "/main_top/main_activity";
                router.navigate();
            }
        }
    }
}
