/*
 * Shared click handler that opens the privacy policy page in the secure web view route, tagging
 * the request with a source value for the target page.
 */
package app.account;

import android.os.Bundle;
import android.view.View;

import app.router.UriRouter;

public final class PrivacyPolicyClickListener implements View.OnClickListener {

    public static final PrivacyPolicyClickListener instance = new PrivacyPolicyClickListener();

    @Override
    public final void onClick(View view) {
        Bundle extras = new Bundle();
        extras.putString("url", "https://tools.example/j/webapp_sj_privacy_h5");
        extras.putString("source", "my_info_download");
        UriRouter navigator = UriRouter.Holder.instance;
        navigator.extras = extras;
        navigator.path = "/h5_webview/secure_webview";
        navigator.navigate();
    }
}
