/*
 * Postcard-to-boolean hook that UriRouter hands to NavigationCallback during navigation.
 */
package app.router;

import com.alibaba.android.arouter.facade.Postcard;

public interface OnLostCallback {

    boolean onLost(Postcard postcard);
}
