/*
 * Clickable span bound to one LoginActivity; a tap passes that activity to the static
 * LoginActivity.toggleAgreement.
 */
package app.login.action;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.tencent.teamgallery.mine.login.LoginActivity;

public final class LoginActivityLinkSpan extends ClickableSpan {
    public final LoginActivity activity;

    @Override
    public void updateDrawState(final TextPaint ds) {
        // super is not called, so no link color is applied and the text keeps its paint color.
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(final View widget) {
        LoginActivity.toggleAgreement(activity);
    }

    public LoginActivityLinkSpan(LoginActivity activity) {
        super();
        this.activity = activity;
    }
}
