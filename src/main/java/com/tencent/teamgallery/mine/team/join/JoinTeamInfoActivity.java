/*
 * Displays the name and id of the TeamInfoBean taken from the intent, and on next either routes to
 * phone number input or calls TeamManager.joinTeam with the bean's id. Which branch runs depends
 * on AccountBridge.isGuest(): only a true result joins directly. On a success code the screen
 * records an event and routes to the success screen. Any other code, including null, goes to
 * ErrorCodeToastRunnable on the UI thread.
 */
package com.tencent.teamgallery.mine.team.join;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import androidx.core.util.Consumer;
import androidx.core.util.Pair;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tencent.teamgallery.base.BaseActivity;
import com.tencent.teamgallery.common.TeamCode;
import com.tencent.teamgallery.mine.R;
import com.tencent.teamgallery.servicemanager.protocol.team.bean.TeamInfoBean;
import com.tencent.teamgallery.widget.TeamButton;
import com.tencent.teamgallery.widget.TeamTitleBar;

import service.ServiceLocator;
import service.account.AccountBridge;
import service.team.TeamManager;
import app.team.join.ErrorCodeToastRunnable;
import app.team.join.JoinTeamInfoClickRunnable;
import app.gallavia.GallaViaUploadController;
import app.router.UriRouter;

import java.util.HashMap;

/**
 * Shows the team passed in the "team_info" extra and joins it. Without a bound phone, the user is sent
 * to phone number input first.
 */
@SuppressLint("SetTextI18n")
@Route(path = "/mine/join_team_info")
public final class JoinTeamInfoActivity extends BaseActivity {
    public HashMap viewCache;
    /**
     * Set in setupDefaults and may be null. In that case the name shows as empty, the id line
     * shows "ID:null", and joinTeam receives an empty id.
     */
    public TeamInfoBean teamInfo;

    @Override
    public void observeViewModel() {
        // Session state is watched only when no phone is bound on entry. When its first value
        // turns true, the join click is posted to the next button so the flow continues after
        // login. The observation is bound to this activity's lifecycle.
        Object block = ServiceLocator.getBlock(AccountBridge.class);
        if (!((AccountBridge) block).isGuest()) {
            ServiceLocator.getBlock(AccountBridge.class).getSessionState().observe(this, new Observer() {
                @Override
                public void onChanged(Object obj) {
                    // A null first component is treated like false, so no click is posted.
                    Boolean bool = (Boolean) ((Pair) obj).first;
                    if (bool != null && bool.booleanValue()) {
                        ((TeamButton) JoinTeamInfoActivity.this._$_findCachedViewById(R.id.tvNext)).post(new JoinTeamInfoClickRunnable(JoinTeamInfoActivity.this));
                    }
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_join_team_info;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void setupDefaults() {
        TeamTitleBar teamTitleBar = (TeamTitleBar) _$_findCachedViewById(R.id.teamTitle);
        TextView titleView = teamTitleBar.getTitleView();
        titleView.setText(getString(R.string.mine_join_team));
        // If the extra is absent, getParcelableExtra returns null and the field becomes null.
        this.teamInfo = (TeamInfoBean) getIntent().getParcelableExtra("team_info");
        TextView textView = (TextView) _$_findCachedViewById(R.id.groupName);
        TeamInfoBean teamInfoBean = this.teamInfo;
        String teamName;
        // Falls back to an empty name both when the bean is missing and when its teamName is null.
        if (teamInfoBean == null || (teamName = teamInfoBean.teamName) == null) {
            teamName = "";
        }
        textView.setText(teamName);
        TextView textView2 = (TextView) _$_findCachedViewById(R.id.groupID);
        StringBuilder builder = new StringBuilder().append("ID:");
        TeamInfoBean teamInfoBean2 = this.teamInfo;
        // StringBuilder.append writes "null" for a null String, so a missing bean or id shows as
        // "ID:null" rather than a blank id.
        textView2.setText(builder.append(teamInfoBean2 != null ? teamInfoBean2.teamId : null).toString());
    }

    @Override
    public void bindListeners() {
        ((TeamButton) _$_findCachedViewById(R.id.tvNext)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Object block = ServiceLocator.getBlock(AccountBridge.class);
                // When no phone is bound, this opens phone number input instead of joining.
                if (!((AccountBridge) block).isGuest()) {
                    // The shared router is configured by setting path and then calling navigate(),
                    // so the two steps must stay in this order.
                    UriRouter router = UriRouter.Holder.instance;
                    router.path = "/mine/input_phone_number";
                    router.navigate();
                } else {
                    TeamInfoBean teamInfoBean = JoinTeamInfoActivity.this.teamInfo;
                    String teamId;
                    // A missing bean or id becomes an empty string, which is still passed to
                    // joinTeam.
                    if (teamInfoBean == null || (teamId = teamInfoBean.teamId) == null) {
                        teamId = "";
                    }
                    ((TeamManager) ServiceLocator.getBlock(TeamManager.class)).joinTeam(teamId, new Consumer() {
                        @Override
                        public void accept(Object obj) {
                            Integer num = (Integer) obj;
                            // Only an exact match with TeamCode.SUCC's code counts as success. A
                            // null code takes the failure path and reaches ErrorCodeToastRunnable
                            // as null.
                            if (num == null || num.intValue() != TeamCode.SUCC.getCode()) {
                                // runOnUiThread runs the toast at once if already on the UI
                                // thread, and queues it otherwise.
                                JoinTeamInfoActivity.this.runOnUiThread(new ErrorCodeToastRunnable(num));
                                return;
                            }
                            // Recorded only on success, before navigating away.
                            GallaViaUploadController.addItem(1600007);
                            UriRouter router = UriRouter.Holder.instance;
                            router.path = "/mine/join_team_success";
                            router.navigate();
                        }
                    });
                }
            }
        });
    }

    /**
     * Same memoizing lookup as in JoinTeamActivity, keyed by the boxed view id.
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
