package service.team;

import android.util.Pair;

import com.tencent.teamgallery.servicemanager.protocol.team.bean.BuyRecordBean;
import com.tencent.teamgallery.servicemanager.protocol.team.bean.MyTeamInfoBean;
import com.tencent.teamgallery.servicemanager.protocol.team.bean.TeamInfoBean;
import com.tencent.teamgallery.servicemanager.protocol.team.bean.TeamMemberInfoBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Team data access. Get and find calls return a value directly, while fetch and mutating calls
 * return nothing and report through the callback argument.
 */
public interface TeamManager{
    Map<String, MyTeamInfoBean> getMyTeams();

    List<TeamInfoBean> getTeamList();

    ArrayList<String> getTeamIds();

    /**
     * The result comes back through the callback as a pair whose second element is the team list.
     */
    void fetchTeamList(u.j.h.a<Pair<Integer, List<TeamInfoBean>>> callback);

    void refreshTeams(u.j.h.a<Boolean> callback);

    void createTeam(String teamName, boolean inOsWhiteList, u.j.h.a<Pair<Integer, String>> callback);

    void dismissTeam(String id, u.j.h.a<Integer> callback);

    void joinTeam(String invitor, String inviteCode, u.j.h.a<Integer> callback);

    void quitTeam(String id, u.j.h.a<Integer> callback);

    TeamInfoBean findTeam(String id);

    TeamInfoBean getCurrentTeam();

    void fetchTeamInfo(String id, u.j.h.a<Pair<Integer, TeamInfoBean>> callback);

    void fetchBuyRecords(String teamId, u.j.h.a<Pair<Integer, List<BuyRecordBean>>> callback);

    void sendTeamNotice(int type, boolean inOsWhiteList, String content, u.j.h.a<Integer> callback);

    List<TeamMemberInfoBean> getTeamMembers(String teamId);

    void fetchTeamMembers(String teamId, u.j.h.a<Pair<Integer, List<TeamMemberInfoBean>>> callback);

    void updateTeamName(String id, String name, String pinyin, u.j.h.a<Integer> callback);

    /**
     * Member operations take the acting member record as their first argument.
     */
    void inviteMember(TeamMemberInfoBean me, String teamId, String inviteCode, u.j.h.a<Integer> callback);

    void setMemberRole(TeamMemberInfoBean me, String memberOpenId, u.j.h.a<Integer> callback);

    void updateMemberTitle(TeamMemberInfoBean me, String teamId, String title, u.j.h.a<Integer> callback);

    void removeMember(TeamMemberInfoBean me, String teamId, u.j.h.a<Integer> callback);

    void setMemberNick(TeamMemberInfoBean me, String teamId, u.j.h.a<Integer> callback);

    void updateMemberInfo(String teamId, TeamMemberInfoBean me, u.j.h.a<Integer> callback);

    void saveMemberInfo(String teamId, TeamMemberInfoBean member, u.j.h.a<Integer> callback);

    void clearTeamCache(String teamId);

    /**
     * Returns a boolean directly and also takes a callback that receives a team info pair.
     */
    boolean hasAuth(String unionOpenId, u.j.h.a<Pair<Integer, TeamInfoBean>> callback);

    TeamMemberInfoBean getCurrentMember();
}
