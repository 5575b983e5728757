/*
 * Span that draws opaque white text (-1 as ARGB) without an underline. A tap puts a single url
 * extra in a Bundle, sets it and the web view path on the shared router, and navigates.
 */
package app.login.action;

import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.router.UriRouter;

public final class PrivacyPolicySpan extends ClickableSpan {
    @Override
    public void updateDrawState(final TextPaint ds) {
        ds.setColor(-1);
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(final View widget) {
        Bundle bundle = new Bundle();
        // Path and extras live on the shared router instance, so both are set immediately before
        // navigate().
        bundle.putString("url", "https://policy.example/document/preview/e2806d333c1c471981900b98a5397d48");
        UriRouter router = UriRouter.Holder.instance;
        router.extras = bundle;
        router.path = "/h5_webview/normal";
        router.navigate();
    }
}
