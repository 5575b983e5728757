/*
 * Toggles the team panel. An expanded panel is collapsed through TeamMainView.collapse. Otherwise
 * the listener reports an event, switches the title arrow to up, stretches the board to fill its
 * parent, and reveals the member list and invite view. The admin view is revealed only for a
 * member with a role above zero, and the avatar strip and footer are hidden. Expansion is read
 * from memberPanel visibility, so this branch and collapse must keep toggling that panel.
 */
package app.team.list;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.crash.CommonUtils;
import service.ServiceLocator;
import app.gallavia.GallaViaUploadController;
import com.tencent.teamgallery.mine.R;
import com.tencent.teamgallery.servicemanager.protocol.team.bean.TeamMemberInfoBean;
import service.team.TeamManager;

public final class ExpandClickListener implements View.OnClickListener {
    public final TeamMainView holder;

    public ExpandClickListener(TeamMainView holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        if (holder.isExpanded()) {
            holder.collapse();
        } else {
            GallaViaUploadController.addItem(1600002);

            // 标题右侧显示向上箭头
            Drawable drawable = CommonUtils.application.getDrawable(R.drawable.widget_select_up);
            if (drawable != null) {
                // setCompoundDrawables draws nothing without bounds, so the drawable is sized to
                // its intrinsic dimensions first.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                holder.titleView.setCompoundDrawables(null, null, drawable, null);
            }

            //边框高度设置
            ConstraintLayout.LayoutParams boardLayoutParams =
                    (ConstraintLayout.LayoutParams) holder.boardView.getLayoutParams();
            // The board fills the parent below its top padding; for example, a 1200 px parent with
            // 48 px of padding gives a 1152 px board.
            boardLayoutParams.height = ((ViewGroup) holder.boardView.getParent()).getHeight()
                    - ((ViewGroup) holder.boardView.getParent()).getPaddingTop();

            holder.boardView.setLayoutParams(boardLayoutParams);
            holder.boardView.requestLayout();

            holder.memberPanel.setVisibility(View.VISIBLE);
            holder.inviteView.setVisibility(View.VISIBLE);
            TeamMemberInfoBean member = ServiceLocator.getBlock(TeamManager.class).getCurrentMember();
            // A missing current member counts as role 0, so the admin view stays as it was;
            // collapse is what hides it again.
            if ((member != null ? member.role : 0) > 0) {
                holder.adminView.setVisibility(View.VISIBLE);
            }
            holder.avatarList.setVisibility(View.GONE);
            holder.footerView.setVisibility(View.GONE);
        }
    }
}
