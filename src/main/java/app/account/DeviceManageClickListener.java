/*
 * Shared click listener that points the app-wide router at the device management page and
 * navigates there.
 */
package app.account;

import android.view.View;

import app.router.UriRouter;

public final class DeviceManageClickListener implements View.OnClickListener {

    public static final DeviceManageClickListener instance = new DeviceManageClickListener();

    @Override
    public final void onClick(View view) {
        UriRouter navigator = UriRouter.Holder.instance;
        navigator.path = "/mine/device";
        navigator.navigate();
    }
}
