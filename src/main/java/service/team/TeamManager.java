package service.team;

import android.util.Pair;

import androidx.core.util.Consumer;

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
    void fetchTeamList(Consumer<Pair<Integer, List<TeamInfoBean>>> callback);

    void refreshTeams(Consumer<Boolean> callback);

    void createTeam(String teamName, boolean inOsWhiteList, Consumer<Pair<Integer, String>> callback);

    void dismissTeam(String id, Consumer<Integer> callback);

    void joinTeam(String invitor, String inviteCode, Consumer<Integer> callback);

    void quitTeam(String id, Consumer<Integer> callback);

    TeamInfoBean findTeam(String id);

    TeamInfoBean getCurrentTeam();

    void fetchTeamInfo(String id, Consumer<Pair<Integer, TeamInfoBean>> callback);

    void fetchBuyRecords(String teamId, Consumer<Pair<Integer, List<BuyRecordBean>>> callback);

    void sendTeamNotice(int type, boolean inOsWhiteList, String content, Consumer<Integer> callback);

    List<TeamMemberInfoBean> getTeamMembers(String teamId);

    void fetchTeamMembers(String teamId, Consumer<Pair<Integer, List<TeamMemberInfoBean>>> callback);

    void updateTeamName(String id, String name, String pinyin, Consumer<Integer> callback);

    /**
     * Member operations take the acting member record as their first argument.
     */
    void inviteMember(TeamMemberInfoBean me, String teamId, String inviteCode, Consumer<Integer> callback);

    void setMemberRole(TeamMemberInfoBean me, String memberOpenId, Consumer<Integer> callback);

    void updateMemberTitle(TeamMemberInfoBean me, String teamId, String title, Consumer<Integer> callback);

    void removeMember(TeamMemberInfoBean me, String teamId, Consumer<Integer> callback);

    void setMemberNick(TeamMemberInfoBean me, String teamId, Consumer<Integer> callback);

    void updateMemberInfo(String teamId, TeamMemberInfoBean me, Consumer<Integer> callback);

    void saveMemberInfo(String teamId, TeamMemberInfoBean member, Consumer<Integer> callback);

    void clearTeamCache(String teamId);

    /**
     * Returns a boolean directly and also takes a callback that receives a team info pair.
     */
    boolean hasAuth(String unionOpenId, Consumer<Pair<Integer, TeamInfoBean>> callback);

    TeamMemberInfoBean getCurrentMember();
}
