package app.splash;

import android.os.Handler;
import android.util.Pair;

import com.tencent.teamgallery.start.SplashActivity;

import u.j.h.a;

public final class SplashPairForwarder<T> implements a {
        public  final SplashActivity activity;
        public  final Handler handler;
        public SplashPairForwarder(SplashActivity act, Handler handler1){
            super();
            this.activity = act;
            this.handler = handler1;
        }
        public void  accept(Object o) {
            // Anything other than android.util.Pair throws ClassCastException.
            Pair it = (Pair) o;
            // Hands the result to PairResultTask through the handler rather than handling it in
            // this callback.
            handler.post(new PairResultTask(this,it));
        }
}
