/*
 * Opens the rename dialog on the top activity, prefilled with the current title text. Confirm maps
 * to a no-op and cancel to CollapseAfterRenameAction, and the entered text goes to
 * RenameTeamCallback.
 */
package app.team.list;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.common.ActivityStack;
import app.crash.CommonUtils;
import app.lambda.DialogHelper;
import com.tencent.teamgallery.mine.R;

public final class RenameClickListener implements View.OnClickListener {
    public final TeamMainView holder;

    public RenameClickListener(TeamMainView holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = ActivityStack.getTopActivity();

        // Nothing opens when there is no top activity or it is not an AppCompatActivity.
        if (activity instanceof AppCompatActivity) {
            DialogHelper.showDialogWithDefaults(new DialogHelper(activity), false, "",
                    holder.titleView.getText().toString(),
                    CommonUtils.application.getString(R.string.mine_enter),
                    EmptyDialogAction.INSTANCE,
                    CommonUtils.application.getString(R.string.mine_cancel),
                    new CollapseAfterRenameAction(holder, activity),
                    new RenameTeamCallback(holder, activity),
                    20, 0, 512);
        }
    }
}
