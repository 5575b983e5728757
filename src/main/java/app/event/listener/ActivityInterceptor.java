/*
 * Veto hook: returning true for an activity stops reportActivitySwitch from reporting it.
 */
package app.event.listener;

import android.app.Activity;

public interface ActivityInterceptor {
    boolean intercept(Activity act);
}
