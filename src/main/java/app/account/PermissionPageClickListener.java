/*
 * Shared click listener that points the app-wide router at the permission page and navigates
 * there.
 */
package app.account;

import android.view.View;

import app.router.UriRouter;

public final class PermissionPageClickListener implements View.OnClickListener {

    public static final PermissionPageClickListener instance = new PermissionPageClickListener();

    @Override
    public final void onClick(View view) {
        UriRouter navigator = UriRouter.Holder.instance;
        navigator.path = "/permission/page";
        navigator.navigate();
    }
}
