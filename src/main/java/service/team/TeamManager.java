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
 *
 * Several names say something else than what they do (as *name*: real meaning):
 * `hasTeam`: create a team; `createTeam`: make an invite token; `updateTeamName`: change the
 * user's own nickname or avatar in a team; `sendTeamNotice`: set a member's permission;
 * `updateMemberTitle`: approve a join request; `inviteMember`: reject a join request;
 * `removeMember`: appoint an administrator; `setMemberRole`: repeal an administrator;
 * `kickMember`: remove a member; `setMemberNick`: hand the owner role over.
 */
public interface TeamManager{
    Map<String, MyTeamInfoBean> getMyTeams();

    List<TeamInfoBean> getTeamList();

    ArrayList<String> getTeamIds();

    /**
     * The result comes back through the callback as a pair whose second element is the team list.
     */
    void fetchTeamList(Consumer<Pair<Integer, List<TeamInfoBean>>> callback);

    void loadCloudTeamData(Consumer<Pair<Integer, List<TeamInfoBean>>> callback);

    /**
     * Reads the teams and members kept in TeamDB; the callback gets true once they are loaded.
     */
    void loadLocalTeamData(Consumer<Boolean> callback);

    void refreshTeams(Consumer<Boolean> callback);

    void switchTeam(String teamId);

    void createTeam(String teamId, boolean needApprove, Consumer<Pair<Integer, String>> callback);

    void dismissTeam(String teamId, TeamMemberInfoBean me, Consumer<Integer> callback);

    void joinTeam(String teamId, Consumer<Integer> callback);

    void quitTeam(String id, Consumer<Integer> callback);

    TeamInfoBean findTeam(String id);

    TeamInfoBean getCurrentTeam();

    void fetchTeamInfo(String id, Consumer<Pair<Integer, TeamInfoBean>> callback);

    void fetchBuyRecords(String teamId, Consumer<Pair<Integer, List<BuyRecordBean>>> callback);

    void sendTeamNotice(int type, boolean open, String unionId, Consumer<Integer> callback);

    List<TeamMemberInfoBean> getTeamMembers(String teamId);

    void fetchTeamMembers(String teamId, Consumer<Pair<Integer, List<TeamMemberInfoBean>>> callback);

    void renameTeam(String teamId, String name, Consumer<Integer> callback);

    void updateTeamName(String teamId, String avatar, String nickname, Consumer<Integer> callback);

    /**
     * Member operations take the member acted on as their first argument.
     */
    void inviteMember(TeamMemberInfoBean member, String teamId, String msgId, Consumer<Integer> callback);

    void setMemberRole(TeamMemberInfoBean member, String teamId, Consumer<Integer> callback);

    void updateMemberTitle(TeamMemberInfoBean member, String teamId, String msgId, Consumer<Integer> callback);

    void removeMember(TeamMemberInfoBean member, String teamId, Consumer<Integer> callback);

    void kickMember(TeamMemberInfoBean member, String teamId, Consumer<Integer> callback);

    void setMemberNick(String teamId, TeamMemberInfoBean member, Consumer<Integer> callback);

    void clearTeamCache(String teamId);

    void hasTeam(String teamName, Consumer<Pair<Integer, TeamInfoBean>> callback);

    TeamMemberInfoBean getCurrentMember();
}
