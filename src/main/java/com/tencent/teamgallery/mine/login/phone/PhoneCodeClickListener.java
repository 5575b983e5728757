/*
 * Click handler shared by the bind screen's six code boxes and its resend label, which picks its
 * action from the index given at construction. Indexes 0–5 show the keyboard on that screen's code
 * field, and 6 restarts the countdown only after it has run out.
 */
package com.tencent.teamgallery.mine.login.phone;

import android.view.View;
import android.widget.EditText;

import com.tencent.teamgallery.mine.R;

import app.crash.CommonUtils;

public final class PhoneCodeClickListener implements View.OnClickListener {
    /**
     * Cast to BindPhoneNumberActivity on every click, so any other object fails with a
     * ClassCastException.
     */
    public final Object target;
    /**
     * bindListeners passes 0–5 for tvCode1–tvCode6 and 6 for tvLength.
     */
    public final int index;

    public PhoneCodeClickListener(int i, Object obj) {
        this.index = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View v) {
        int i = this.index;
        if (i == 0) {
            CommonUtils.showKeyboard((EditText) ((BindPhoneNumberActivity) this.target).findCachedView(R.id.etCode), (BindPhoneNumberActivity) this.target);
        } else if (i == 1) {
            CommonUtils.showKeyboard((EditText) ((BindPhoneNumberActivity) this.target).findCachedView(R.id.etCode), (BindPhoneNumberActivity) this.target);
        } else if (i == 2) {
            CommonUtils.showKeyboard((EditText) ((BindPhoneNumberActivity) this.target).findCachedView(R.id.etCode), (BindPhoneNumberActivity) this.target);
        } else if (i == 3) {
            CommonUtils.showKeyboard((EditText) ((BindPhoneNumberActivity) this.target).findCachedView(R.id.etCode), (BindPhoneNumberActivity) this.target);
        } else if (i == 4) {
            CommonUtils.showKeyboard((EditText) ((BindPhoneNumberActivity) this.target).findCachedView(R.id.etCode), (BindPhoneNumberActivity) this.target);
        } else if (i == 5) {
            CommonUtils.showKeyboard((EditText) ((BindPhoneNumberActivity) this.target).findCachedView(R.id.etCode), (BindPhoneNumberActivity) this.target);
        } else if (i == 6) {
            // Resending is only allowed once the countdown has finished
            BindPhoneNumberActivity bindPhoneNumberActivity = (BindPhoneNumberActivity) this.target;
            // countdownSeconds is 0 after a full run, so taps during the countdown do nothing and
            // no second chain of ticks starts.
            if (bindPhoneNumberActivity.countdownSeconds <= 0) {
                bindPhoneNumberActivity.startCountdown();
            }
        } else {
            // Any index outside 0–6 throws a NullPointerException, which is what throwing null
            // does.
            throw null;
        }
    }
}
