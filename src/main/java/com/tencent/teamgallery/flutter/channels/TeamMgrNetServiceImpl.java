/*
 * Bridges team-management requests from the Flutter side to the native TeamManager service, which
 * every method fetches afresh through ServiceLocator. Most methods first resolve what the service
 * call needs, such as the current team or a member found by unionId in a team's member list, and
 * report a miss straight to the Flutter result with error. Otherwise the Flutter result is wrapped
 * in one of several callback classes, or in an inline consumer for team dismissal, so the
 * service's asynchronous outcome goes back over the channel. No state is kept between calls.
 */
package com.tencent.teamgallery.flutter.channels;

import android.app.Activity;
import android.text.TextUtils;

import com.tencent.teamgallery.common.TeamCode;
import com.tencent.teamgallery.flutter.channel.ChannelManager;
import com.tencent.teamgallery.flutter.channel.flutter2native.ITeamMgrNetService;
import com.tencent.teamgallery.servicemanager.protocol.team.bean.TeamInfoBean;
import com.tencent.teamgallery.servicemanager.protocol.team.bean.TeamMemberInfoBean;
import com.tencent.teamgallery.widget.toast.TipType;

import app.common.ActivityStack;
import app.flutter.callback.LogoutCallback;
import app.flutter.callback.ResultCallback;
import app.flutter.callback.ResultCallbackWithMessage;
import app.flutter.callback.SimpleResultCallback;
import app.flutter.callback.StatResultCallback;
import app.flutter.callback.SuperAdminTransferCallback;
import app.flutter.callback.TeamExitCallback;
import app.flutter.callback.TeamQuitCallback;
import app.gallavia.GallaViaUploadController;
import app.toast.TipToastUtils;
import service.ServiceLocator;
import service.team.TeamManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TeamMgrNetServiceImpl implements ITeamMgrNetService {

    @Override
    public void setUserName(String name, final String s1, final ChannelManager.Result<String> result) {
        // Sends name first, null second and s1 third; setUserImg below puts s1 second and null
        // third, so the two methods differ only in which slot gets s1 and in the callback class.
        ServiceLocator.getService(TeamManager.class).updateTeamName(name, null, s1, new TeamExitCallback(result, name));

    }

    @Override
    public void setUserImg(String path, final String s1, final ChannelManager.Result<String> result) {
        ServiceLocator.getService(TeamManager.class).updateTeamName(path, s1, null,
                new TeamQuitCallback(result, path));
    }

    @Override
    public void setAdmin(Boolean isSetOrCancel, final String unionid, final ChannelManager.Result<String> result) {
        // Ends with an error when there is no current team, since its teamId is needed both for
        // the member lookup and for the role call.
        TeamInfoBean teamInfo = ServiceLocator.getService(TeamManager.class).getCurrentTeam();
        if (null == teamInfo) {
            result.error("can't found current team", null, null);
            return;
        }
        TeamMemberInfoBean targetMember = null;
        List<TeamMemberInfoBean> members = ServiceLocator.getService(TeamManager.class).getTeamMembers(teamInfo.teamId);
        // Linear scan by unionId where the first match wins; a member whose unionId is null would
        // throw here because equals is called on it.
        for (TeamMemberInfoBean member : members) {
            if (member.unionId.equals(unionid)) {
                targetMember = member;
                break;
            }
        }

        if (null == targetMember) {
            result.error("can't found targetMember:" + unionid, null, null);
            return;
        }

        // A true flag goes to removeMember with a StatResultCallback and false goes to
        // setMemberRole with a SimpleResultCallback; a null Boolean would throw when unboxed.
        if (isSetOrCancel) {
            ServiceLocator.getService(TeamManager.class).removeMember(targetMember, teamInfo.teamId,
                new StatResultCallback(result));
        } else {
            ServiceLocator.getService(TeamManager.class).setMemberRole(targetMember, teamInfo.teamId,
                new SimpleResultCallback(result));

        }
    }

    @Override
    public void deleteMember(String unionid, String teamId, final ChannelManager.Result<String> result) {
        TeamMemberInfoBean targetMember = null;
        // Same unionId scan as setAdmin, but over the teamId supplied by the caller rather than
        // the current team.
        List<TeamMemberInfoBean> members = ServiceLocator.getService(TeamManager.class).getTeamMembers(teamId);
        for (TeamMemberInfoBean member : members) {
            if (member.unionId.equals(unionid)) {
                targetMember = member;
                break;
            }
        }
        if (null == targetMember) {
            result.error("can't found targetMember:" + unionid, null, null);
            return;
        }

        ServiceLocator.getService(TeamManager.class).kickMember(targetMember, teamId,
            new ResultCallbackWithMessage(result));
    }

    @Override
    public void setPermission(Long type, String name, Boolean isOpen, final ChannelManager.Result<String> result) {
        // The current team is only checked for presence; sendTeamNotice receives type narrowed to
        // int, the open flag and the name.
        TeamInfoBean teamInfo = ServiceLocator.getService(TeamManager.class).getCurrentTeam();
        if (null == teamInfo) {
            result.error("can't found current team", null, null);
            return;

        }
        ServiceLocator.getService(TeamManager.class).sendTeamNotice(
            type.intValue(), isOpen, name, new ResultCallback(result));
    }

    @Override
    public void requestQuitTeam(final String teamId , final ChannelManager.Result<String> result) {
        ServiceLocator.getService(TeamManager.class).quitTeam(teamId, new LogoutCallback(result));
    }

    @Override
    public void requestDelTeam(final String teamId , final ChannelManager.Result<String> callback) {
        ServiceLocator.getService(TeamManager.class).dismissTeam(teamId, null, new androidx.core.util.Consumer<Integer>() {
            @Override
            public void accept(Integer integer) {
                // Both branches answer through success with a JSON string holding a suc flag and a
                // msg, never through error, so Flutter must read suc to tell the outcomes apart; a
                // null callback skips the reply but the rest still runs.
                if(integer == TeamCode.SUCC.getCode()) {
                    JSONObject jsonObject = new JSONObject();
                    if(callback != null) {
                        try {
                            jsonObject.put("suc", true);
                            jsonObject.put("msg", "团队已被解散");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        callback.success(jsonObject.toString());
                    }

                    // Reported only after a successful dismissal, even when callback is null.
                    GallaViaUploadController.addItem(1600047);

                }else {
                    // A failing code is mapped through TeamCode.toNormal; when that yields no code
                    // or an empty message, the fixed failure text below is used.
                    TeamCode teamCode= TeamCode.toNormal(integer);
                    String errMsg = null;
                    if(teamCode != null) {
                        errMsg = teamCode.getErrorMsg();
                    }
                    if(TextUtils.isEmpty(errMsg)) {
                        errMsg = "团队解散失败";
                    }

                    JSONObject jsonObject = new JSONObject();
                    if(callback != null) {
                        try {
                            jsonObject.put("suc", false);
                            jsonObject.put("msg", errMsg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        callback.success(jsonObject.toString());
                    }
                }
            }
        });
    }

    @Override
    public void requestHandOverSuperManager(String teamId, String jsonMemberInfo, ChannelManager.Result<String> callback) {
        // The member arrives as JSON text and is parsed here before being handed, with the team
        // id, to setMemberNick.
        TeamMemberInfoBean bean = TeamMemberInfoBean.fromJson(jsonMemberInfo);
        ServiceLocator.getService(TeamManager.class).setMemberNick(teamId, bean, new SuperAdminTransferCallback(callback));
    }


    private void showToast(final String msg, final TipType tipType) {
        // Posts the tip to the top activity's UI thread; with no activity on the stack nothing is
        // shown.
        Activity topActivity = ActivityStack.instance.getTopActivity();
        if(topActivity != null) {
        topActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TipToastUtils.showSimpleTip(msg, tipType);
            }
        });
    }
}
}
