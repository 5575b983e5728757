/*
 * Receives the cloud team result requested by TeamDataReadyListener, a Pair of an Integer and a
 * team list. It forwards that result to TeamEntryRouter on the handler.
 */
package app.splash;

import android.os.Handler;
import android.util.Pair;

import com.tencent.teamgallery.servicemanager.protocol.team.bean.TeamInfoBean;
import com.tencent.teamgallery.start.SplashActivity;

import java.util.List;

import androidx.core.util.Consumer;

public final class SplashPairForwarder implements Consumer<Pair<Integer, List<TeamInfoBean>>> {
        public  final SplashActivity activity;
        public  final Handler handler;
        public SplashPairForwarder(SplashActivity act, Handler handler1){
            super();
            this.activity = act;
            this.handler = handler1;
        }
        public void  accept(Pair<Integer, List<TeamInfoBean>> o) {
                        // The pair is passed on as a raw Pair, so TeamEntryRouter receives it
                        // without its generic types.
                        Pair it = o;
            // Hands the result to TeamEntryRouter through the handler rather than handling it in
            // this callback.
            handler.post(new TeamEntryRouter(this,it));
        }
}
