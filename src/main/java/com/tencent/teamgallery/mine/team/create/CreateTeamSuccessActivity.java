/*
 * Shows the result screen after a team is created, or after arriving from an invite. It reads the
 * "team_id" intent extra, looks the team up in TeamManager, and fills the title, name and ID
 * views. The "form_invite" extra switches the layout into invite mode. bindListeners gives each
 * clickable view a ButtonClickListener with its own action code; those listeners read and write
 * this activity's public fields and views. Back presses close an open overlay first and leave the
 * screen only when none is showing.
 */
package com.tencent.teamgallery.mine.team.create;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tencent.teamgallery.base.BaseActivity;
import com.tencent.teamgallery.mine.R;
import com.tencent.teamgallery.servicemanager.protocol.team.bean.TeamInfoBean;
import com.tencent.teamgallery.servicemanager.protocol.team.bean.TeamMemberInfoBean;
import com.tencent.teamgallery.widget.TeamButton;
import com.tencent.teamgallery.widget.TeamTitleBar;

import java.util.HashMap;

import service.ServiceLocator;
import service.team.TeamManager;
import app.gallavia.GallaViaUploadController;
import app.router.UriRouter;

/**
 * 创建成功后的界面
 */
@SuppressLint("SetTextI18n")
@Route(path = "/mine/create_team_success")
public final class CreateTeamSuccessActivity extends BaseActivity {

    /**
     * Starts as "" and is replaced in setupDefaults with a value that is never null, so listener
     * action 6 can format it and take its length.
     */
    public String teamId = "";
    // 点击协作码后置位，下一次确认邀请时消费
    public boolean pendingInvite;
    /**
     * Chooses how the screen is left: finish when true, otherwise route to the main activity. Used
     * by onBackPressed and by listener actions 1 and 10.
     */
    public boolean fromInvite;
    /**
     * The map is keyed by the boxed resource id and is created on the first lookup.
     */
    public HashMap viewCache;

    public View getCachedView(int resId) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        HashMap cache = viewCache;
        View result = (View) cache.get(resId);
        // A failed lookup stores null, and get returns null again next time, so a missing view is
        // searched for on every call.
        if (result == null) {
            result = findViewById(resId);
            cache.put(resId, result);
        }
        return result;
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_create_team_success;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void setupDefaults() {
        TeamTitleBar teamTitleBar = (TeamTitleBar) getCachedView(R.id.teamTitle);
        TextView titleView = teamTitleBar.getTitleView();
        titleView.setText(getString(R.string.mine_team_info));
        // A missing extra becomes "", so findTeam and the teamId field never get null.
        String newTeamId = getIntent().getStringExtra("team_id");
        if (newTeamId == null) {
            newTeamId = "";
        }
        teamId = newTeamId;
        // The team may be null for an unknown id; TextView shows empty text when given null below.
        TeamInfoBean team = ServiceLocator.getBlock(TeamManager.class).findTeam(teamId);

        TextView groupName = (TextView) getCachedView(R.id.groupName);
        groupName.setText(team != null ? team.teamName : null);

        TextView groupNumber = (TextView) getCachedView(R.id.groupNumber);
        groupNumber.setText(team != null ? team.teamId : null);

        GallaViaUploadController.addItem(1600069);
        fromInvite = getIntent().getBooleanExtra("form_invite", false);
        // In invite mode the name and the skip link are hidden, the title switches to the invite
        // wording, and the team name moves into tvTips.
        if (fromInvite) {
            TextView groupName2 = (TextView) getCachedView(R.id.groupName);
            groupName2.setVisibility(View.GONE);

            TextView skipFlow = (TextView) getCachedView(R.id.tvSkip);
            skipFlow.setVisibility(View.GONE);

            TeamTitleBar teamTitleBar2 = (TeamTitleBar) getCachedView(R.id.teamTitle);
            TextView titleView2 = teamTitleBar2.getTitleView();
            titleView2.setText(getString(R.string.mine_invite_people_join));

            TextView tips = (TextView) getCachedView(R.id.tvTips);
            tips.setText(team != null ? team.teamName : null);

            final Drawable drawable = ContextCompat.getDrawable(this, R.drawable.widget_ic_launcher);
            // If the launcher drawable cannot be loaded, the method returns here and also skips
            // the title reset and clearTeamCache at the end.
            if (drawable == null) return;
            // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
            // intrinsic size first.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            TextView tips2 = (TextView) getCachedView(R.id.tvTips);
            tips2.setCompoundDrawables(null, drawable, null, null);
            TeamTitleBar teamTitleBar3 = (TeamTitleBar) getCachedView(R.id.teamTitle);
            TextView titleView3 = teamTitleBar3.getTitleView();
            titleView3.setText(getString(R.string.mine_invite_people_join));
        }
        // The cache is cleared only after the team has been read for display above.
        ServiceLocator.getBlock(TeamManager.class).clearTeamCache(teamId);

    }

    @Override
    public void bindListeners() {
        ((ImageView) getCachedView(R.id.tvClose)).setOnClickListener(new ButtonClickListener(2,this));
        getCachedView(R.id.vInviteBg).setOnClickListener(new ButtonClickListener(3,this));
        getCachedView(R.id.vInviteBgId).setOnClickListener(new ButtonClickListener(4,this));
        ((ImageView) getCachedView(R.id.ivCloseId)).setOnClickListener(new ButtonClickListener(5,this));
        ((TextView) getCachedView(R.id.groupID)).setOnClickListener(new ButtonClickListener(6,this));
        ((TeamButton) getCachedView(R.id.tvCopyAndShare)).setOnClickListener(new ButtonClickListener(7,this));
        ((TextView) getCachedView(R.id.tvWeChatInvited)).setOnClickListener(new ButtonClickListener(8,this));
        ((TextView) getCachedView(R.id.tvCode)).setOnClickListener(new ButtonClickListener(9,this));
        TeamTitleBar teamTitleBar = (TeamTitleBar) getCachedView(R.id.teamTitle);
        View backView = teamTitleBar.getBackView();
        // The title bar back view (code 10) leaves at once, unlike the system back in
        // onBackPressed, which first closes an open overlay.
        backView.setOnClickListener(new ButtonClickListener(10,this));
        ((TeamButton) getCachedView(R.id.tvInvite)).setOnClickListener(new ButtonClickListener(0,this));
        ((TextView) getCachedView(R.id.tvSkip)).setOnClickListener(new ButtonClickListener(1,this));
    }

    @Override
    public void onBackPressed() {
        // Each press undoes one level: the invite overlay first, then the ID overlay. The screen
        // is left only when neither is visible.
        Group group = (Group) getCachedView(R.id.groupInvite);
        boolean inviteVisible = group.getVisibility() == View.VISIBLE;
        if (inviteVisible) {
            Group group2 = (Group) getCachedView(R.id.groupInvite);
            group2.setVisibility(View.GONE);
        } else {
            Group group3 = (Group) getCachedView(R.id.groupInviteId);
            if (group3.getVisibility() == View.VISIBLE) {
                Group group2 = (Group) getCachedView(R.id.groupInviteId);
                group2.setVisibility(View.GONE);
            } else {
                if (fromInvite) {
                    finish();
                } else {
                    UriRouter router = UriRouter.Holder.instance;
                    router.path = "/main_top/main_activity";
                    router.navigate();
                }
            }
        }
    }

    @Override
    public void observeViewModel() {

    }

    /**
     * A missing current member counts as role 0. Only a positive role returns true, which opens
     * the choice overlay in listener actions 8 and 9.
     */
    public static final boolean isTeamManager(CreateTeamSuccessActivity activity) {
        TeamMemberInfoBean currentMemberInfo = ServiceLocator.getBlock(TeamManager.class).getCurrentMember();
        int role = (currentMemberInfo != null ? currentMemberInfo.role : 0);
        return role > 0;
    }


}
