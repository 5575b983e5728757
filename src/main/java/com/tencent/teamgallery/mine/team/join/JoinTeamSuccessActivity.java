/*
 * Confirms a completed join and sends the user onward through one click listener attached to both
 * the title bar's back view and the next button. The listener reads TeamManager.getTeamList() at
 * click time. With an empty list, it finishes the activities above this one on ActivityStack and
 * then this one. Otherwise it routes to the main activity. An event is recorded when data loads.
 */
package com.tencent.teamgallery.mine.team.join;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tencent.teamgallery.base.BaseActivity;
import com.tencent.teamgallery.mine.R;
import com.tencent.teamgallery.widget.TeamButton;
import com.tencent.teamgallery.widget.TeamTitleBar;

import service.ServiceLocator;
import service.team.TeamManager;
import app.common.ActivityStack;
import app.gallavia.GallaViaUploadController;
import app.router.UriRouter;

import java.util.HashMap;

@SuppressLint("SetTextI18n")
@Route(path = "/mine/join_team_success")
public final class JoinTeamSuccessActivity extends BaseActivity {
    public static final int defaultIndex = 0;

    public HashMap viewCache;
    /**
     * A single instance is shared, so back and next behave the same, and the team list is checked
     * on each click rather than once when the screen opens.
     */
    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            Object block = ServiceLocator.getBlock(TeamManager.class);
            if (((TeamManager) block).getTeamList().isEmpty()) {
                // The activities above are finished before this one, leaving whatever lies below
                // it on the stack.
                ActivityStack.INSTANCE.finishActivitiesAbove(JoinTeamSuccessActivity.this);
                JoinTeamSuccessActivity.this.finish();
                return;
            }
            // The path is set on the shared router before navigate() is called, and the order
            // matters.
            UriRouter router = UriRouter.Holder.instance;
            router.path = "/main_top/main_activity";
            router.navigate();
        }
    };

    @Override
    public void observeViewModel() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_join_team_success;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void setupDefaults() {
        TeamTitleBar teamTitleBar = (TeamTitleBar) _$_findCachedViewById(R.id.teamTitle);
        TextView titleView = teamTitleBar.getTitleView();
        titleView.setText(getString(R.string.mine_join_team));
    }

    @Override
    public void loadData() {
        GallaViaUploadController.addItem(1600008);
    }

    @Override
    public void bindListeners() {
        TeamTitleBar teamTitleBar = (TeamTitleBar) _$_findCachedViewById(R.id.teamTitle);
        teamTitleBar.getBackView().setOnClickListener(this.clickListener);
        ((TeamButton) _$_findCachedViewById(R.id.tvNext)).setOnClickListener(this.clickListener);
    }

    /**
     * Memoizing view lookup keyed by id, the same as in the other join screens.
     */
    public View _$_findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this.viewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }
}
