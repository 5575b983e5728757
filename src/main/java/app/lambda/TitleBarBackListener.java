/*
 * Back button action for a TeamTitleBar: resolves the Activity from the bar's context, hides the
 * keyboard, then finishes it; with no Activity found, the click does nothing.
 */
package app.lambda;

import android.app.Activity;
import android.view.View;

import app.crash.CommonUtils;
import com.tencent.teamgallery.widget.TeamTitleBar;

public final class TitleBarBackListener implements View.OnClickListener {

    public final TeamTitleBar titleBar;

    public TitleBarBackListener(TeamTitleBar teamTitleBar) {
        this.titleBar = teamTitleBar;
    }

    @Override
    public final void onClick(View view) {
        Activity findActivity = CommonUtils.findActivity(titleBar.getContext());
        if (findActivity != null) {
            CommonUtils.hideKeyboard(findActivity);
            findActivity.finish();
        }
    }

}
