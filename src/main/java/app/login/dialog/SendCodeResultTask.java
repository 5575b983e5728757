/*
 * Reports a send-code result Pair: a SUCC first gives a green tip with the send-success string,
 * and anything else gives a red tip whose text is second.
 */
package app.login.dialog;

import androidx.core.util.Pair;

import com.tencent.teamgallery.common.TeamCode;
import com.tencent.teamgallery.mine.R;
import com.tencent.teamgallery.mine.login.phone.BindPhoneNumberActivity;
import com.tencent.teamgallery.widget.toast.TipType;

import app.toast.TipToastUtils;

public final class SendCodeResultTask implements Runnable {
    public final Pair result;
    public final BindPhoneNumberActivity activity;

    public SendCodeResultTask(BindPhoneNumberActivity activity, Pair result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public final void run() {
        final Integer first = (Integer) result.first;
        if (first == null || first != TeamCode.SUCC.getCode()) {
            // String.valueOf turns a null second into the text "null", and any other object into
            // its toString().
            TipToastUtils.showTip(String.valueOf(result.second), TipType.TYPE_RED, false, null, null);
        } else {
            String string = activity.getString(R.string.mine_send_success);
            TipToastUtils.showTip(string, TipType.TYPE_GREEN, false, null, null);
        }
    }
}
