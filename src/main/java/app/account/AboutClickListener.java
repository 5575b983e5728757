/*
 * Shared click listener that points the app-wide router at the about page and navigates there when
 * any view is tapped.
 */
package app.account;

import android.view.View;

import app.router.UriRouter;

public final class AboutClickListener implements View.OnClickListener {

    public static final AboutClickListener instance = new AboutClickListener();

    @Override
    public final void onClick(View view) {
        UriRouter navigator = UriRouter.Holder.instance;
        navigator.path = "/mine/about";
        navigator.navigate();
    }
}
