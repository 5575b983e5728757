/*
 * Holds the team header's views and helpers, which listeners and observers in this package read
 * and write directly through public fields. setState places the board for a given state and
 * triggers a team info load. ExpandClickListener and collapse switch between the expanded and
 * collapsed layouts, and createStorageBoard builds rate-limited storage notices. The view fields
 * must be assigned before these methods run; apart from removeFromParent and isExpanded, they
 * dereference them without null checks.
 */
package app.team.list;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.crash.CommonUtils;
import com.tencent.mmkv.MMKV;
import com.tencent.teamgallery.mine.R;
import com.tencent.teamgallery.mine.team.main.TeamMainViewModel;
import com.tencent.teamgallery.widget.TeamBoard;
import com.tencent.teamgallery.widget.TeamImgList;
import com.tencent.teamgallery.widget.multiadapter.MultiAdapter;

public class TeamMainView {
    public ConstraintLayout containerLayout;
    public View boardView;
    public View footerView;
    public TextView titleView;
    public TeamBoard teamBoard;
    public TeamImgList avatarList;
    public RecyclerView memberPanel;
    public View inviteView;
    public View adminView;
    public View emptyView;
    public TeamBoard.HeightProxy boardListener;
    public TeamBoard.TeamProxy boardStyle;
    /**
     * Queried by observers for cloud album access and used by setState and collapse to load or
     * observe team data.
     */
    public final TeamMainViewModel viewModel = new TeamMainViewModel();
    public final MultiAdapter adapter = new MultiAdapter();
    public final TeamItemViewHolderFactory itemFactory = new TeamItemViewHolderFactory();
    public final TeamFooterViewHolderFactory footerFactory = new TeamFooterViewHolderFactory(this);
    public final TeamHeadViewHolderFactory headFactory = new TeamHeadViewHolderFactory();
    /**
     * Single instance reused for the avatar strip on every team info update.
     */
    public final View.OnClickListener toggleListener = new MemberMgrClickListener(this);

    /**
     * Returns a storage notice for a usage level, or null if the time stored under that level's
     * key falls within the last seven days. Each level has its own key, for example level 90 uses
     * SHOW_ALBUM_STORAGE90. A key that was never written reads 0, so its notice appears.
     */
    public final TeamBoard.BoardBean createStorageBoard(Activity activity, int level, String text,
                                                       TeamBoard.BoardStatus status) {
        String key = "SHOW_ALBUM_STORAGE" + level;
        // 距上次记录不足7天则不显示
        if (System.currentTimeMillis() - MMKV.mmkvWithID("default_name_mmkv", 2).getLong(key, 0L) < 604800000L) {
            return null;
        }
        int showCode;
        int clickCode;
        int recordCode;
        // Levels 90 and 100 each have their own show, click and record codes; every other level
        // shares the first set.
        if (level != 90) {
            if (level != 100) {
                showCode = 1600112;
                clickCode = 1600113;
                recordCode = 1600114;
            } else {
                showCode = 1600118;
                clickCode = 1600119;
                recordCode = 1600120;
            }
        } else {
            showCode = 1600115;
            clickCode = 1600116;
            recordCode = 1600117;
        }
        // The show, click and record codes go to the report action, the tips listener and the
        // record listener in that order; the record listener also receives the timestamp key.
        return new TeamBoard.BoardBean(text, status, TeamBoard.BoardPriority.LOW, "storage",
                boardStyle.getTeamName(), new ReportAction(showCode),
                new ShowTipsClickListener(activity, clickCode), new RecordClickTimeListener(key, recordCode));
    }

    /**
     * Detaches the board from its current parent; does nothing when the board is null or already
     * detached.
     */
    public void removeFromParent() {
        if (boardView != null && boardView.getParent() != null) {
            ((ViewGroup) boardView.getParent()).removeView(boardView);
        }
    }

    //团队是否展开
    public boolean isExpanded() {
        return memberPanel != null && memberPanel.getVisibility() == View.VISIBLE;
    }

    /**
     * State 0 reports 160 and makes the board visible when a board is showing, otherwise 112.
     * State 1 reports 112 and hides the board, and any other state reports 0. For example,
     * setState(0) with no current board reports 112 and leaves visibility alone.
     */
    public void setState(int state) {
        int height = 112;
        if (state == 0) {
            if (teamBoard.currentBoard != null) {
                height = 160;
                teamBoard.setVisibility(View.VISIBLE);
            }
            boardListener.onHeightChanged(height);
        } else if (state == 1) {
            boardListener.onHeightChanged(112);
            teamBoard.setVisibility(View.GONE);
        } else {
            boardListener.onHeightChanged(0f);
        }

        // Only state 2 detaches the board and skips the reload; another value such as 3 reports 0
        // but still attaches the board and loads team info.
        if (state == 2) {
            removeFromParent();
            return;
        }

        // The parent is read once before the move, so the check below still sees the old parent; a
        // board under another parent is moved into containerLayout.
        ViewParent parent = boardView.getParent();
        if (parent != null && parent != containerLayout) {
            ((ViewGroup) parent).removeView(boardView);
        }

        // The view is added when not already inside containerLayout; inside containerLayout its
        // existing layout params are kept.
        if (parent != containerLayout) {
            containerLayout.addView(boardView);
            ConstraintLayout.LayoutParams boardLayoutParams = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT);
            // Full width, wrap-content height, pinned to the container's top.
            boardLayoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            boardView.setLayoutParams(boardLayoutParams);
        }
        // Runs for every state except 2.
        viewModel.loadTeamInfo();
    }

    /**
     * Reverses the expanded layout: down arrow, board back to wrap-content height, member panel,
     * invite and admin views hidden, avatar strip shown. The footer is not shown here;
     * ToggleAddButtonObserver handles it.
     */
    public void collapse() {
        // 标题右侧显示向下箭头
        Drawable drawable = CommonUtils.application.getDrawable(R.drawable.widget_select_down);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            titleView.setCompoundDrawables(null, null, drawable, null);
        }
        ConstraintLayout.LayoutParams boardLayoutParams = (ConstraintLayout.LayoutParams) boardView.getLayoutParams();
        boardLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        boardView.setLayoutParams(boardLayoutParams);
        boardView.requestLayout();
        // This must be hidden because isExpanded reads its visibility.
        memberPanel.setVisibility(View.GONE);
        inviteView.setVisibility(View.GONE);
        adminView.setVisibility(View.GONE);
        avatarList.setVisibility(View.VISIBLE);
        // Runs after memberPanel is gone, so isExpanded() already returns false for anything this
        // triggers.
        viewModel.observeHasTeams();
    }
}
