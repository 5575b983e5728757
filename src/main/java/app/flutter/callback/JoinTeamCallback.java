/*
 * Reports the outcome of adding a member to a team back to Flutter as JSON with suc, msg and
 * errorCode. errorCode carries the raw integer code alongside the readable text, and suc is true
 * only for TeamCode.SUCC.
 */
package app.flutter.callback;

import androidx.core.util.Consumer;

import com.tencent.teamgallery.common.TeamCode;
import com.tencent.teamgallery.flutter.channel.ChannelManager;
import com.tencent.teamgallery.servicemanager.protocol.team.bean.TeamMemberInfoBean;

import org.json.JSONException;
import org.json.JSONObject;

public final class JoinTeamCallback implements Consumer {

    public final ChannelManager.Result result;
    public final TeamMemberInfoBean member;

    public JoinTeamCallback(TeamMemberInfoBean member, ChannelManager.Result result) {
        this.member = member;
        this.result = result;
    }

    @Override
    public void accept(Object o) {
        final TeamMemberInfoBean _member = member;
        final ChannelManager.Result _result = result;
        final Integer code = (Integer) o;
        final boolean suc = code == TeamCode.SUCC.getCode();
        // On success the message is the member's nickname plus " 成功加入团队", so nickname "abc" gives
        // "abc 成功加入团队". TEAM_MEMBER_FULL gets a fixed prompt to upgrade to a larger team, and any
        // other code goes through TeamCode.parseError. member is read only on success.
        final String msg = suc ? new StringBuilder().append(_member.nickname).append(" 成功加入团队").toString()
                : code == TeamCode.TEAM_MEMBER_FULL.getCode() ? "团队人数已达上限，点击升级超大团队" : TeamCode.parseError(code);
        JSONObject msgObj = new JSONObject();
        if (_result != null) {
            try {
                msgObj.put("suc", suc);
                msgObj.put("msg", msg);
                msgObj.put("errorCode", code);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            _result.success(msgObj.toString());
        }
    }

}
