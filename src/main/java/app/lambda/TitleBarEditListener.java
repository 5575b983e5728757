/*
 * Click listener that calls setEditType(false) on its TeamTitleBar each time the bound view is
 * clicked.
 */
package app.lambda;

import android.view.View;

import com.tencent.teamgallery.widget.TeamTitleBar;

public final class TitleBarEditListener implements View.OnClickListener {

    public final TeamTitleBar titleBar;

    public TitleBarEditListener(TeamTitleBar teamTitleBar) {
        this.titleBar = teamTitleBar;
    }

    @Override
    public final void onClick(View view) {
        titleBar.setEditType(false);
    }

}
