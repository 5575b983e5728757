/*
 * Shared click listener that points the app-wide router at the privacy page and navigates there.
 */
package app.account;

import android.view.View;

import app.router.UriRouter;

public final class PrivacyClickListener implements View.OnClickListener {

    public static final PrivacyClickListener instance = new PrivacyClickListener();

    @Override
    public final void onClick(View view) {
        UriRouter navigator = UriRouter.Holder.instance;
        navigator.path = "/mine/privacy";
        navigator.navigate();
    }
}
