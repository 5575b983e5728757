package app;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;

import app.router.OnLostCallback;

/**
 * The router's navigation callback: a route that is not found goes to the lost-route interceptor,
 * the arrival to the given callback. Either may be null.
 */
public class NavigationCallback extends NavCallback {
    private final OnLostCallback interceptor;
    private final NavCallback arrival;

    public NavigationCallback(OnLostCallback interceptor, NavCallback arrival) {
        this.interceptor = interceptor;
        this.arrival = arrival;
    }

    @Override
    public void onLost(Postcard postcard) {
        if (interceptor != null) {
            interceptor.onLost(postcard);
        }
    }

    @Override
    public void onArrival(Postcard postcard) {
        if (arrival != null) {
            arrival.onArrival(postcard);
        }
    }
}
