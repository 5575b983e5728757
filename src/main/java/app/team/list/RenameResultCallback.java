/*
 * Translates TeamManager's rename result code into a (success, message) call on the wrapped
 * Function2.
 */
package app.team.list;

import androidx.core.util.Consumer;

import app.crash.CommonUtils;
import com.tencent.teamgallery.common.TeamCode;
import com.tencent.teamgallery.mine.R;
import kotlin.jvm.functions.Function2;

public final class RenameResultCallback implements Consumer<Integer> {
    public final Function2 callback;

    public RenameResultCallback(Function2 callback) {
        this.callback = callback;
    }

    @Override
    public void accept(Integer errCode) {
        int successCode = TeamCode.SUCC.getCode();
        // Any code other than SUCC takes the error branch, which calls back only when findCode
        // knows the code and it has a message. A null code, an unknown code or a missing message
        // produces no call at all.
        if (errCode == null || errCode.intValue() != successCode) {
            TeamCode error = errCode == null ? null : TeamCode.Companion.findCode(errCode);
            if (error != null) {
                String errorMsg = error.getErrorMsg();
                if (errorMsg != null) {
                    callback.invoke(Boolean.FALSE, errorMsg);
                }
            }
        } else {
            // Success always reports true with the rename-success string.
            callback.invoke(Boolean.TRUE, CommonUtils.application.getString(R.string.mine_rename_success));
        }
    }
}
