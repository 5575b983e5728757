/*
 * Shows the error message for a team result code as a red tip when the code maps to a TeamCode
 * that has a message. A null code, an unknown code or a null message shows nothing.
 */
package app.team.join;

import com.tencent.teamgallery.common.TeamCode;
import com.tencent.teamgallery.widget.toast.TipType;

import app.toast.TipToastUtils;

public final class ErrorCodeToastRunnable implements Runnable {

    public final Integer code;

    @Override
    public final void run() {
        TeamCode.TeamCodeLookup lookup = TeamCode.Companion;
        Integer resultCode = this.code;
        // The field name is shadowed here: the local code is the looked-up TeamCode, not the
        // Integer.
        TeamCode code = resultCode == null ? null : lookup.findCode(resultCode);
        if (code != null) {
            String errorMsg = code.getErrorMsg();
            if (errorMsg != null) {
                TipToastUtils.showTip(errorMsg, TipType.TYPE_RED, false, null, null);
            }
        }
    }

    public ErrorCodeToastRunnable(Integer code) {
        this.code = code;
    }
}
