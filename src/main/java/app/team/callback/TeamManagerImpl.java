/*
 * Keeps the logged-in account's team list and per-team member lists in two in-memory collections,
 * each guarded by its own monitor. It mirrors them to TeamDB through a single-thread executor and
 * keeps the current team id in a volatile field backed by MMKV. Requests go out through
 * NetworkApi, each with a paired success and failure callback. Many team and member actions are
 * instead queued on TaskExecutor as named tasks, several of which receive this manager.
 * updateTeamList rebuilds the list, picks the current team and may fetch its members and save the
 * cache. Readers such as getTeamList and getTeamMembers return copies taken under the same
 * monitors, so callers never iterate the shared collections.
 */
package app.team.callback;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;

import androidx.core.util.Consumer;
import androidx.room.Room;

import com.tencent.mmkv.MMKV;
import com.tencent.teamgallery.common.TeamCode;
import com.tencent.teamgallery.servicemanager.protocol.team.bean.BuyRecordBean;
import com.tencent.teamgallery.servicemanager.protocol.team.bean.MyTeamInfoBean;
import com.tencent.teamgallery.servicemanager.protocol.team.bean.TeamInfoBean;
import com.tencent.teamgallery.servicemanager.protocol.team.bean.TeamMemberInfoBean;
import com.tencent.teamgallery.team.database.TeamDB;
import com.tencent.teamgallery.team.protocol.CreateTeamReq;
import com.tencent.teamgallery.team.protocol.CreateTeamResp;
import com.tencent.teamgallery.team.protocol.GetTeamInfoByIdReq;
import com.tencent.teamgallery.team.protocol.GetTeamInfoByIdResp;
import com.tencent.teamgallery.team.protocol.GetTeamListReq;
import com.tencent.teamgallery.team.protocol.GetTeamListResp;
import com.tencent.teamgallery.team.protocol.GetTeamMemberListReq;
import com.tencent.teamgallery.team.protocol.GetTeamMemberListResp;
import com.tencent.teamgallery.team.protocol.ModifyMemberInfoReq;
import com.tencent.teamgallery.team.protocol.ModifyMemberInfoResp;
import com.tencent.teamgallery.team.protocol.ModifyTeamInfoReq;
import com.tencent.teamgallery.team.protocol.ModifyTeamInfoResp;
import com.tencent.teamgallery.team.protocol.SetPermissionReq;
import com.tencent.teamgallery.team.protocol.SetPermissionResp;
import com.tencent.teamgallery.team.protocol.TeamInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.common.ConfigHolder;
import app.crash.CommonUtils;
import app.log.LogUtil;
import app.team.db.TeamInfo2;
import app.team.db.TeamInfoDaoImpl;
import app.team.db.TeamMemberDaoImpl;
import app.team.db.TeamMemberInfo2;
import app.thread.TaskExecutor;
import service.ServiceLocator;
import service.account.AccountBridge;
import service.api.NetworkApi;
import service.team.TeamManager;
import service.team.TeamManagerEvent;

/**
 * The teams and members of the logged-in account: kept in memory, in TeamDB and, for the current
 * team, in MMKV. Changes are posted on ConfigHolder.config as TeamManagerEvent: 100 the team list,
 * 101 the members of a team, 102 another current team, 103 no current team.
 */
public class TeamManagerImpl implements TeamManager {

    // Server commands of the team requests (7686 and 7734 are sent by their tasks).
    public static final int CMD_CREATE_TEAM = 7683;
    public static final int CMD_GET_TEAM_LIST = 7684;
    public static final int CMD_GET_TEAM_MEMBER_LIST = 7685;
    public static final int CMD_MANAGE_TEAM_MEMBER = 7687;
    public static final int CMD_MODIFY_TEAM_INFO = 7688;
    public static final int CMD_GET_TEAM_INFO_BY_ID = 7689;
    public static final int CMD_MODIFY_MEMBER_INFO = 7690;
    public static final int CMD_SET_PERMISSION = 7693;

    /**
     * The MMKV key under which the current team id is kept in the store() instance; the
     * constructor reads it so the current team survives a restart.
     */
    public static final String KEY_CURRENT_TEAM = "CURRENT_TEAM_ID";

    public static TeamManagerImpl instance;

    /**
     * Guarded by synchronizing on the list itself; every reader in this class copies it under that
     * lock before iterating.
     */
    public final List<TeamInfoBean> teamInfos = new ArrayList<>();
    /**
     * Maps a team id to that team's members, guarded by synchronizing on the map; a value may be
     * null, which saveCache skips and getTeamMembers turns into an empty list.
     */
    public final Map<String, List<TeamMemberInfoBean>> teamMembers = new HashMap<>();

    /**
     * Receives the change messages: 200 a new team, 201 the team list, 202 (teamId, members),
     * 203 a new login, 205 a member.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Only logs the message code; no state in this class changes here.
            LogUtil.info("TeamManagerImpl", "team data changed: " + msg.what);
        }
    };

    public final TeamDB db;

    /**
     * TeamDB is read and written on one thread, in the order the changes were made.
     */
    private final ExecutorService dbExecutor = Executors.newSingleThreadExecutor();

    /**
     * Volatile so that a write from the executor thread in loadLocalTeamData, or from a network
     * callback, is seen by other threads without taking a lock.
     */
    public volatile String currentTeamId;

    public TeamManagerImpl(Context context) {
        // TeamDB.lock makes the lazy creation of the shared database happen once even if two
        // managers are built at the same time; every manager then uses the same TeamDB.instance.
        synchronized (TeamDB.lock) {
            if (TeamDB.instance == null) {
                TeamDB.instance = Room.databaseBuilder(context, TeamDB.class, "team.db")
                        .addMigrations(TeamDB.MIGRATION_1_2, TeamDB.MIGRATION_2_3).build();
            }
            db = TeamDB.instance;
        }
        // Restores the current team id saved by setCurrentTeam; it may name a team not yet in
        // memory until the list is loaded.
        currentTeamId = store().getString(KEY_CURRENT_TEAM, null);
        ServiceLocator.get(NetworkApi.class).setListener(CheckPrivilegeHandler.INSTANCE);
        // Posted rather than run inline, so ObserveTeamManagerTask runs on the main thread after
        // the constructor has returned and all fields are set.
        CommonUtils.getMainHandler().post(new ObserveTeamManagerTask(this, ServiceLocator.get(AccountBridge.class).getLoginState()));
    }

    public static MMKV store() {
        // Mode 2 is MMKV's multi-process mode, so the current team id is shared with other
        // processes of the app that open the same id.
        return MMKV.mmkvWithID("default_name_mmkv", 2);
    }

    public static String accountId() {
        // The value used as this user's id here comes from AccountBridge.getAvatarUrl; getMyTeams
        // and getCurrentMember compare it with member unionId, and the local team query and member
        // requests pass it on.
        return ServiceLocator.get(AccountBridge.class).getAvatarUrl();
    }

    private static NetworkApi network() {
        return ServiceLocator.get(NetworkApi.class);
    }

    /**
     * The login went away: the account's teams leave memory and no team is current.
     */
    public static void notifyRefreshFailed(TeamManagerImpl manager) {
        LogUtil.info("TeamManagerImpl", "login lost, teams cleared");
        synchronized (manager.teamInfos) {
            manager.teamInfos.clear();
        }
        synchronized (manager.teamMembers) {
            manager.teamMembers.clear();
        }
        // No 103 here: that sends the main screen to join-or-create and closes it before the
        // login-timeout dialog can show on it.
        manager.currentTeamId = null;
        // Only memory and MMKV are cleared here; the TeamDB rows stay, unlike in clearCache.
        store().remove(KEY_CURRENT_TEAM);
    }

    private void setCurrentTeam(String teamId) {
        // The field, the MMKV copy and the event change together; a null id posts 103 and any
        // other id posts 102.
        currentTeamId = teamId;
        store().putString(KEY_CURRENT_TEAM, teamId);
        ConfigHolder.config.post(new TeamManagerEvent(teamId != null ? 102 : 103));
    }

    /**
     * Replaces the team list. The current team stays if it is still in the list, else the first
     * team becomes current; with save the list is also written to TeamDB.
     */
    public void updateTeamList(List<TeamInfoBean> teams, boolean save) {
        // Found under the teamInfos lock, but the current id is changed after the lock is
        // released, so setCurrentTeam and the member fetch run without holding it.
        String current = null;
        synchronized (teamInfos) {
            teamInfos.clear();
            teamInfos.addAll(teams);
            for (TeamInfoBean team : teamInfos) {
                // The loop does not stop at the first match; a match only sets current to the id
                // it already holds.
                if (team.teamId.equals(currentTeamId)) {
                    current = currentTeamId;
                }
            }
            // Example: current id "C" and incoming list [A, B] give A, so event 102 is posted and
            // A's members are fetched; current id "B" keeps B and posts nothing.
            if (current == null && !teamInfos.isEmpty()) {
                current = teamInfos.get(0).teamId;
            }
        }
        // Also true when both are null: an empty list with no current team posts 103 again on
        // every call.
        if (!TextUtils.equals(current, currentTeamId) || current == null) {
            setCurrentTeam(current);
            if (current != null) {
                fetchTeamMembers(current, null);
            }
        }
        if (save) {
            saveCache();
        }
    }

    /**
     * Writes the teams and members in memory to TeamDB, off the caller's thread.
     */
    public void saveCache() {
        // The rows are built under the locks on the caller's thread, so later changes to memory do
        // not alter what this save writes.
        final List<TeamInfo2> teams = new ArrayList<>();
        final List<TeamMemberInfo2> members = new ArrayList<>();
        final List<String> teamIds = new ArrayList<>();
        synchronized (teamInfos) {
            for (TeamInfoBean team : teamInfos) {
                teams.add(new TeamInfo2(team));
            }
        }
        synchronized (teamMembers) {
            for (Map.Entry<String, List<TeamMemberInfoBean>> entry : teamMembers.entrySet()) {
                teamIds.add(entry.getKey());
                if (entry.getValue() != null) {
                    for (TeamMemberInfoBean member : entry.getValue()) {
                        members.add(new TeamMemberInfo2(member));
                    }
                }
            }
        }
        // Inside one transaction every team row is replaced, while member rows are replaced only
        // for teams that have an entry in teamMembers; stored members of other teams are left as
        // they are.
        dbExecutor.execute(() -> db.runInTransaction(() -> {
            TeamInfoDaoImpl teamDao = (TeamInfoDaoImpl) db.teamDao();
            TeamMemberDaoImpl memberDao = (TeamMemberDaoImpl) db.teamMemberDao();
            teamDao.deleteAll();
            teamDao.insertAll(teams);
            for (String teamId : teamIds) {
                memberDao.deleteByTeamId(teamId);
            }
            memberDao.insertAll(members);
        }));
    }

    /**
     * Forgets every team, in memory and in TeamDB; no team is current until the list is fetched
     * again.
     */
    public void clearCache() {
        // Ids are gathered from both the team list and the member map, so member rows are deleted
        // even for a team whose list entry is already gone.
        final List<String> teamIds = new ArrayList<>();
        synchronized (teamInfos) {
            for (TeamInfoBean team : teamInfos) {
                teamIds.add(team.teamId);
            }
            teamInfos.clear();
        }
        synchronized (teamMembers) {
            teamIds.addAll(teamMembers.keySet());
            teamMembers.clear();
        }
        currentTeamId = null;
        // Unlike setCurrentTeam, no TeamManagerEvent is posted here.
        store().putString(KEY_CURRENT_TEAM, null);
        dbExecutor.execute(() -> db.runInTransaction(() -> {
            ((TeamInfoDaoImpl) db.teamDao()).deleteAll();
            for (String teamId : teamIds) {
                ((TeamMemberDaoImpl) db.teamMemberDao()).deleteByTeamId(teamId);
            }
        }));
    }

    @Override
    public void loadLocalTeamData(final Consumer<Boolean> callback) {
        final String accountId = accountId();
        // The whole load runs on the DB thread, so the 100 event and the callback are also issued
        // from that thread, not the caller's.
        dbExecutor.execute(() -> {
            List<TeamInfoBean> teams = new ArrayList<>();
            // Only teams stored for the current account id are loaded; each row is copied field by
            // field into a new bean.
            for (TeamInfo2 row : ((TeamInfoDaoImpl) db.teamDao()).getTeams(accountId)) {
                TeamInfoBean team = new TeamInfoBean();
                team.teamId = row.teamId;
                team.accountId = row.accountId;
                team.teamName = row.teamName;
                team.totalSpace = row.totalSpace;
                team.usedSpace = row.usedSpace;
                team.memberNum = row.memberNum;
                team.viplevel = row.vipLevel;
                team.expiretimestamp = row.expireTimestamp;
                team.maxMembernum = row.maxMemberNum;
                team.maxLinknum = row.maxLinkNum;
                teams.add(team);
                List<TeamMemberInfoBean> members = new ArrayList<>();
                for (TeamMemberInfo2 memberRow : ((TeamMemberDaoImpl) db.teamMemberDao()).getMembers(row.teamId)) {
                    TeamMemberInfoBean member = new TeamMemberInfoBean();
                    member.unionId = memberRow.unionId;
                    member.teamId = memberRow.teamId;
                    member.nickname = memberRow.nickname;
                    member.avatarUrl = memberRow.avatarUrl;
                    member.role = memberRow.role;
                    member.cloudAlbum = memberRow.cloudAlbum;
                    member.shareItem = memberRow.shareItem;
                    members.add(member);
                }
                synchronized (teamMembers) {
                    // Each loaded team's member list replaces the entry in memory, while entries
                    // for teams not stored locally stay as they were.
                    teamMembers.put(row.teamId, members);
                }
            }
            LogUtil.info("TeamManagerImpl", "local teams: " + teams.size());
            synchronized (teamInfos) {
                teamInfos.clear();
                teamInfos.addAll(teams);
            }
            // Keeps a still-known current team, else takes the first loaded team or null; only the
            // field changes, with no MMKV write and no 102 or 103 event.
            if (findTeam(currentTeamId) == null) {
                currentTeamId = teams.isEmpty() ? null : teams.get(0).teamId;
            }
            ConfigHolder.config.post(new TeamManagerEvent(100));
            if (callback != null) {
                callback.accept(true);
            }
        });
    }

    @Override
    public void loadCloudTeamData(Consumer<Pair<Integer, List<TeamInfoBean>>> callback) {
        fetchTeamList(callback);
    }

    @Override
    public void fetchTeamList(Consumer<Pair<Integer, List<TeamInfoBean>>> callback) {
        // The success and the failure callbacks share one TeamListLoadCallback, so both paths
        // report through the same callback.
        LogUtil.info("TeamManagerNetService", "requestGetTeamList");
        TeamListLoadCallback loadCallback = new TeamListLoadCallback(this, callback);
        network().sendRequest(CMD_GET_TEAM_LIST, new GetTeamListReq(), new GetTeamListResp(),
                new GetTeamListCallback(loadCallback), new GetTeamListFailCallback(loadCallback));
    }

    @Override
    public void refreshTeams(final Consumer<Boolean> callback) {
        fetchTeamList(pair -> {
            if (callback != null) {
                // The callback gets true only when the result code equals TeamCode.SUCC; any other
                // code, failure included, gives false.
                callback.accept(pair.first == TeamCode.SUCC.getCode());
            }
        });
    }

    @Override
    public void fetchTeamMembers(String teamId, Consumer<Pair<Integer, List<TeamMemberInfoBean>>> callback) {
        LogUtil.info("TeamManagerNetService", "requestGetTeamMemberList: " + teamId);
        // The team id goes both into the request and into the callbacks, so the reply can be
        // stored under the team it was asked for.
        TeamListCallback listCallback = new TeamListCallback(this, callback, teamId);
        GetTeamMemberListReq request = new GetTeamMemberListReq();
        request.teamId = teamId;
        network().sendRequest(CMD_GET_TEAM_MEMBER_LIST, request, new GetTeamMemberListResp(),
                new GetTeamMemberListCallback(teamId, listCallback), new GetTeamMemberListFailCallback(listCallback));
    }

    @Override
    public void fetchTeamInfo(String id, Consumer<Pair<Integer, TeamInfoBean>> callback) {
        LogUtil.info("TeamManagerNetService", "requestGetTeamInfoById: " + id);
        GetTeamInfoByIdReq request = new GetTeamInfoByIdReq();
        request.teamid = id;
        network().sendRequest(CMD_GET_TEAM_INFO_BY_ID, request, new GetTeamInfoByIdResp(),
                new TeamInfoByIdCallback(callback), new TeamInfoFailCallback(callback));
    }

    /**
     * Fetches the team again and puts it in place of the kept one, then fetches its members; the
     * callback gets the member list result.
     */
    public void refreshTeamInfo(final String teamId, final Consumer<Pair<Integer, List<TeamMemberInfoBean>>> callback) {
        fetchTeamInfo(teamId, pair -> {
            // Every kept entry with this id is replaced and the 100 event is posted only on
            // success; members are fetched in either case.
            if (pair.first == TeamCode.SUCC.getCode() && pair.second != null) {
                synchronized (teamInfos) {
                    for (int i = 0; i < teamInfos.size(); i++) {
                        if (teamInfos.get(i).teamId.equals(teamId)) {
                            teamInfos.set(i, pair.second);
                        }
                    }
                }
                ConfigHolder.config.post(new TeamManagerEvent(100));
            }
            fetchTeamMembers(teamId, callback);
        });
    }

    @Override
    public void fetchBuyRecords(String teamId, Consumer<Pair<Integer, List<BuyRecordBean>>> callback) {
        // Queued on TaskExecutor under a name rather than sent here; the task delivers the result
        // to the callback.
        TaskExecutor.getInstance().addTask(new QueryVipBuyRecordsTask(teamId, callback), "team-buy-records");
    }

    @Override
    public void hasTeam(String teamName, Consumer<Pair<Integer, TeamInfoBean>> callback) {
        LogUtil.info("TeamManagerNetService", "requestCreateTeam");
        TeamMemberInfoBean creator = CommonUtils.getCurrentTeamMember();
        // The callback is used without a null check here and in the callbacks it is passed to, so
        // it must not be null.
        if (creator == null) {
            LogUtil.error("TeamManagerNetService", "login state invalid!");
            callback.accept(new Pair<>(TeamCode.FAIL.getCode(), null));
            return;
        }
        // Role 2 is written on the bean before it is sent as creatorInfo and handed to
        // TeamInfoCallback, so both see the same role.
        creator.role = 2;
        CreateTeamReq request = new CreateTeamReq();
        request.teamName = teamName;
        request.creatorInfo = CommonUtils.toTeamMemberInfo(creator);
        // The team name is paired with the callback so the reply handler has both.
        TeamInfoCallback infoCallback = new TeamInfoCallback(this, creator, new Pair<>(teamName, callback));
        network().sendRequest(CMD_CREATE_TEAM, request, new CreateTeamResp(),
                new CreateTeamCallback(infoCallback), new CreateTeamFailCallback(infoCallback));
    }

    @Override
    public void createTeam(String teamId, boolean needApprove, Consumer<Pair<Integer, String>> callback) {
        // Sends no request here; the task receives the team id, the approval flag and the
        // callback.
        TaskExecutor.getInstance().addTask(new CreateInviteTokenTask(teamId, needApprove, callback), "team-invite-token");
    }

    @Override
    public void joinTeam(String teamId, Consumer<Integer> callback) {
        // The callback is wrapped in ActionAfterSuccessCallback together with this manager, so the
        // wrapper, not the task, holds the manager.
        TaskExecutor.getInstance().addTask(new JoinTeamTask(teamId, new ActionAfterSuccessCallback(this, callback)), "team-join");
    }

    @Override
    public void quitTeam(String id, Consumer<Integer> callback) {
        TaskExecutor.getInstance().addTask(new QuitTeamTask(this, id, callback), "team-quit");
    }

    @Override
    public void dismissTeam(String teamId, TeamMemberInfoBean me, Consumer<Integer> callback) {
        TaskExecutor.getInstance().addTask(new RequestDelTeamTask(this, teamId, me, callback), "team-dismiss");
    }

    @Override
    public void renameTeam(String teamId, String name, Consumer<Integer> callback) {
        LogUtil.info("TeamManagerNetService", "requestModifyTeamInfo");
        TeamInfo newTeamInfo = new TeamInfo();
        newTeamInfo.teamid = teamId;
        newTeamInfo.teamName = name;
        ModifyTeamInfoReq request = new ModifyTeamInfoReq();
        request.newTeamInfo = newTeamInfo;
        // CodeCheckThenFetchCallback receives this manager and is shared by both paths;
        // ModifyTeamInfoCallback also gets the request that was sent.
        CodeCheckThenFetchCallback fetchCallback = new CodeCheckThenFetchCallback(this, callback);
        network().sendRequest(CMD_MODIFY_TEAM_INFO, request, new ModifyTeamInfoResp(),
                new ModifyTeamInfoCallback(request, fetchCallback), new ModifyTeamInfoFailCallback(fetchCallback));
    }

    @Override
    public void updateTeamName(String teamId, String avatar, String nickname, Consumer<Integer> callback) {
        LogUtil.info("TeamManagerImpl", "setUserInfo");
        ModifyMemberInfoReq request = new ModifyMemberInfoReq();
        request.teamid = teamId;
        // The member being changed is always the logged-in user, identified by accountId().
        request.unionid = accountId();
        request.nickname = nickname;
        request.avatardata = avatar;
        network().sendRequest(CMD_MODIFY_MEMBER_INFO, request, new ModifyMemberInfoResp(),
                new ModifyMemberInfoCallback(this, callback, teamId), new SetUserInfoCallback(callback));
    }

    @Override
    public void sendTeamNotice(int type, boolean open, String unionId, Consumer<Integer> callback) {
        LogUtil.info("TeamManagerImpl", "setPermission");
        // The current team id is read once, so the request and SetPermissionCallback2 name the
        // same team even if the current team changes before the reply.
        String teamId = currentTeamId;
        SetPermissionReq request = new SetPermissionReq();
        request.teamid = teamId;
        request.unionid = unionId;
        request.source = type;
        // The flag is sent as 1 when open and 0 otherwise; the success callback receives the
        // source type and the flag as passed.
        request.action = open ? 1 : 0;
        network().sendRequest(CMD_SET_PERMISSION, request, new SetPermissionResp(),
                new SetPermissionCallback2(this, callback, teamId, type, open), new SetPermissionCallback(callback));
    }

    @Override
    public void updateMemberTitle(TeamMemberInfoBean member, String teamId, String msgId, Consumer<Integer> callback) {
        // Each member action from here down is queued as a task with its own name; every task
        // except the one in inviteMember also receives this manager.
        TaskExecutor.getInstance().addTask(new RequestApproveJoinTeamTask(this, member, teamId, msgId, callback), "team-approve");
    }

    @Override
    public void inviteMember(TeamMemberInfoBean member, String teamId, String msgId, Consumer<Integer> callback) {
        TaskExecutor.getInstance().addTask(new RejectJoinTeamTask(member, teamId, msgId, callback), "team-reject");
    }

    @Override
    public void removeMember(TeamMemberInfoBean member, String teamId, Consumer<Integer> callback) {
        TaskExecutor.getInstance().addTask(new AppointAdministratorTask(this, member, teamId, callback), "team-appoint");
    }

    @Override
    public void setMemberRole(TeamMemberInfoBean member, String teamId, Consumer<Integer> callback) {
        TaskExecutor.getInstance().addTask(new RepealAdministratorTask(this, member, teamId, callback), "team-repeal");
    }

    @Override
    public void kickMember(TeamMemberInfoBean member, String teamId, Consumer<Integer> callback) {
        TaskExecutor.getInstance().addTask(new RemoveFromTeamTask(this, member, teamId, callback), "team-remove");
    }

    @Override
    public void setMemberNick(String teamId, TeamMemberInfoBean member, Consumer<Integer> callback) {
        TaskExecutor.getInstance().addTask(new HandOverSuperManagerTask(this, teamId, member, callback), "team-hand-over");
    }

    /**
     * The team the user has just made or joined becomes the current one.
     */
    @Override
    public void clearTeamCache(String teamId) {
        // A team not yet in memory is ignored; unlike switchTeam, no member list is fetched and
        // nothing happens when the team is already current.
        if (findTeam(teamId) != null && !teamId.equals(currentTeamId)) {
            setCurrentTeam(teamId);
        }
    }

    @Override
    public void switchTeam(String teamId) {
        // An unknown id is logged and ignored; a known id, even the current one, posts 102 again
        // and refetches its members.
        if (findTeam(teamId) == null) {
            LogUtil.error("TeamManagerImpl", "switchTeam: no team " + teamId);
            return;
        }
        setCurrentTeam(teamId);
        fetchTeamMembers(teamId, null);
    }

    @Override
    public Map<String, MyTeamInfoBean> getMyTeams() {
        String me = accountId();
        // A LinkedHashMap keeps the order of the team list; a team whose members do not include
        // this user gets a bean with only id and name set.
        Map<String, MyTeamInfoBean> result = new LinkedHashMap<>();
        for (TeamInfoBean team : getTeamList()) {
            MyTeamInfoBean bean = new MyTeamInfoBean();
            bean.teamId = team.teamId;
            bean.teamName = team.teamName;
            for (TeamMemberInfoBean member : getTeamMembers(team.teamId)) {
                // If the user appears more than once in a team, the last matching member wins.
                if (TextUtils.equals(member.unionId, me)) {
                    bean.role = member.role;
                    bean.nickname = member.nickname;
                    bean.avatarUrl = member.avatarUrl;
                }
            }
            result.put(team.teamId, bean);
        }
        return result;
    }

    @Override
    public List<TeamInfoBean> getTeamList() {
        synchronized (teamInfos) {
            // Returns a copy, so callers may iterate or change it without the lock; changes do not
            // reach the manager.
            return new ArrayList<>(teamInfos);
        }
    }

    @Override
    public ArrayList<String> getTeamIds() {
        ArrayList<String> ids = new ArrayList<>();
        for (TeamInfoBean team : getTeamList()) {
            ids.add(team.teamId);
        }
        return ids;
    }

    @Override
    public TeamInfoBean findTeam(String id) {
        if (id == null) {
            return null;
        }
        // A linear scan over a fresh copy of the list; a null id returns null without scanning.
        for (TeamInfoBean team : getTeamList()) {
            if (id.equals(team.teamId)) {
                return team;
            }
        }
        return null;
    }

    @Override
    public TeamInfoBean getCurrentTeam() {
        return findTeam(currentTeamId);
    }

    @Override
    public List<TeamMemberInfoBean> getTeamMembers(String teamId) {
        synchronized (teamMembers) {
            List<TeamMemberInfoBean> members = teamMembers.get(teamId);
            // A missing or null entry gives a new empty list, so callers never get null.
            return members != null ? new ArrayList<>(members) : new ArrayList<>();
        }
    }

    /**
     * The user's own record in the current team.
     */
    @Override
    public TeamMemberInfoBean getCurrentMember() {
        String me = accountId();
        // With no current team the id is null, the map lookup finds nothing and the method returns
        // null; it also returns null while the current team's members are not loaded.
        for (TeamMemberInfoBean member : getTeamMembers(currentTeamId)) {
            if (TextUtils.equals(member.unionId, me)) {
                return member;
            }
        }
        return null;
    }
}
