/*
 * Handles a phone-binding result Pair: first is a TeamCode number and second an optional message.
 * Success shows a green tip, hides the keyboard and finishes the activity. The already-bound code
 * opens a dialog instead. Any other code, or a null first, shows second as a red tip.
 */
package app.login.dialog;

import androidx.core.util.Pair;

import com.tencent.teamgallery.common.TeamCode;
import com.tencent.teamgallery.mine.R;
import com.tencent.teamgallery.mine.login.phone.BindPhoneNumberActivity;
import com.tencent.teamgallery.widget.toast.TipType;

import app.crash.CommonUtils;
import app.lambda.DialogHelper;
import app.toast.TipToastUtils;

public final class BindPhoneResultTask implements Runnable {
    public final BindPhoneNumberActivity activity;
    public final Pair result;

    public BindPhoneResultTask(BindPhoneNumberActivity activity, Pair result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public final void run() {
        final Integer first = (Integer) result.first;
        // The null guard comes first because first is unboxed for the == comparison with the int
        // code.
        if (first != null && (first == TeamCode.SUCC.getCode())) {
            String string = activity.getString(R.string.mine_bind_success);
            TipToastUtils.showTip(string, TipType.TYPE_GREEN, false, null, null);
            CommonUtils.hideKeyboard(activity);
            activity.finish();
        } else {
            final Integer resultCode = (Integer) result.first;
            if (resultCode != null && (resultCode == TeamCode.RT_BIND_PHONE_HAD_BIND.getCode())) {
                final BindPhoneNumberActivity bindPhoneNumberActivity = activity;
                final String errorMsg = TeamCode.RT_BIND_PHONE_HAD_BIND.getErrorMsg();
                int bindPhoneDefaultReqCode = BindPhoneNumberActivity.DEFAULT_REQUEST_CODE;
                DialogHelper dialog = new DialogHelper(bindPhoneNumberActivity);
                String title = bindPhoneNumberActivity.getString(R.string.mine_tips);
                String confirmText = bindPhoneNumberActivity.getString(R.string.mine_enter);
                // Passes the tips title, the TeamCode error text and the enter label, with
                // DismissDialogAction.INSTANCE as the action; the trailing nulls, zeros and 992 go
                // unchanged to showDialogWithDefaults.
                DialogHelper.showDialogWithDefaults(dialog, true, title, errorMsg, confirmText, DismissDialogAction.INSTANCE,
                        null, null, null, 0, 0, 992);
            } else {
                final String t = (String) result.second;
                // A null second becomes an empty tip text instead of failing.
                final String message = t == null ? "" : t;
                TipToastUtils.showTip(message, TipType.TYPE_RED, false, null, null);
            }
        }
    }
}
