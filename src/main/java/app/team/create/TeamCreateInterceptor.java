/*
 * ARouter interceptor with priority 1 that acts only on routes to the create-team-success path
 * whose extras set form_invite to true. It looks up the team by team_id. When the team is full, it
 * shows the member-limit tip, schedules its dismissal and interrupts the route. Every other case
 * continues unchanged.
 */
package app.team.create;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.tencent.teamgallery.servicemanager.protocol.team.bean.TeamInfoBean;

import app.crash.CommonUtils;
import service.ServiceLocator;
import service.team.TeamManager;

/**
 * 团队创建的路由拦截器
 */
@Interceptor(priority = 1)
public final class TeamCreateInterceptor implements IInterceptor {

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        //如果不是拦截路由，直接继续
        if (postcard == null || !TextUtils.equals(postcard.getPath(), "/mine/create_team_success")) {
            callback.onContinue(postcard);
            return;
        }

        //如果不是邀请过来，直接继续
        if (!postcard.getExtras().getBoolean("form_invite", false)) {
            callback.onContinue(postcard);
            return;
        }

        // Without a team_id the lookup is skipped and teamInfoBean stays null.
        String teamId = postcard.getExtras().getString("team_id");
        TeamInfoBean teamInfoBean = null;
        if (teamId != null) {
            teamInfoBean = ServiceLocator.getBlock(TeamManager.class).findTeam(teamId);
        }

        // Full means memberNum has reached maxMembernum. For example, 20 members with a maximum of
        // 20 gives 20 >= 20 and blocks the route. An unknown team never counts as full.
        boolean visitLimit = (teamInfoBean != null && teamInfoBean.memberNum >= teamInfoBean.maxMembernum);
        if (!visitLimit) {
            callback.onContinue(postcard);
            return;
        }

        // The tip is shown now and its dismissal is queued 3000 ms later on the same main handler,
        // so it disappears on its own after three seconds.
        CommonUtils.getMainHandler().post(LimitTipRunnable.LIMIT_TIP);
        CommonUtils.getMainHandler().postDelayed(LimitTipRunnable.DISMISS_TIP, 3000);

        Throwable throwable = new Throwable("团队人数已达上限");
        // Interrupting keeps the success page from opening; the Throwable carries the member-limit
        // message to the router.
        callback.onInterrupt(throwable);
    }

    @Override
    public void init(Context context) {

    }
}
