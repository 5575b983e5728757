/*
 * Exercises TeamManagerImpl, TeamCreateInterceptor and TeamMessageManager with AccountBridge and
 * NetworkApi registered in ServiceLocator as java.lang.reflect.Proxy objects. The NetworkApi proxy
 * records each request, answers sendRequest from the server map and answers postForm with
 * formAnswer. The server entries keep teams and members in lists, so a team list fetched after a
 * create includes the created team. The test object subscribes to ConfigHolder.config and collects
 * each TeamManagerEvent type in events. Callbacks put their results in one queue, which next()
 * reads before idling the main looper.
 */
package app.team.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.util.Pair;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.tencent.mmkv.MMKV;
import com.tencent.teamgallery.mine.R;
import com.tencent.teamgallery.servicemanager.protocol.message.MessageBean;
import com.tencent.teamgallery.servicemanager.protocol.team.bean.TeamInfoBean;
import com.tencent.teamgallery.servicemanager.protocol.team.bean.TeamMemberInfoBean;
import com.tencent.teamgallery.team.database.TeamDB;
import com.tencent.teamgallery.team.protocol.CreateTeamReq;
import com.tencent.teamgallery.team.protocol.CreateTeamResp;
import com.tencent.teamgallery.team.protocol.GetTeamInfoByIdReq;
import com.tencent.teamgallery.team.protocol.GetTeamInfoByIdResp;
import com.tencent.teamgallery.team.protocol.GetTeamListResp;
import com.tencent.teamgallery.team.protocol.GetTeamMemberListReq;
import com.tencent.teamgallery.team.protocol.GetTeamMemberListResp;
import com.tencent.teamgallery.team.protocol.ManageTeamMemberReq;
import com.tencent.teamgallery.team.protocol.ManageTeamMemberResp;
import com.tencent.teamgallery.team.protocol.TeamInfo;
import com.tencent.teamgallery.team.protocol.TeamMemberInfo;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BiFunction;

import app.common.ConfigHolder;
import app.crash.CommonUtils;
import app.team.create.TeamCreateInterceptor;
import app.team.message.TeamMessageManager;
import service.ServiceLocator;
import service.account.AccountBridge;
import service.api.NetworkApi;
import service.team.TeamManager;
import service.team.TeamManagerEvent;

import static org.robolectric.Shadows.shadowOf;

/**
 * The team manager as the program creates it, against a network that answers each command from
 * what earlier commands stored, and the logged-in account "u1".
 */
@RunWith(RobolectricTestRunner.class)
public class TeamManagerImplTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /** Command id → answer; an answer returning a Pair fails the send with it. */
    private final Map<Integer, BiFunction<Object, Object, Object>> server = new ConcurrentHashMap<>();
    /**
     * Every request sent, in arrival order; the member test reads the opType of each one.
     */
    private final List<Object> requests = new CopyOnWriteArrayList<>();
    private final List<TeamInfo> teams = new CopyOnWriteArrayList<>();
    /**
     * Member lists by team id, filled both by team() and by the create answer.
     */
    private final Map<String, List<TeamMemberInfo>> members = new ConcurrentHashMap<>();
    private final LinkedBlockingQueue<Object> results = new LinkedBlockingQueue<>();
    /**
     * The body that the postForm branch hands to its callback; a test sets it before each fetch.
     */
    private String formAnswer;
    public final List<Integer> events = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onEvent(TeamManagerEvent event) {
        events.add(event.eventType);
    }

    @Before
    public void setUp() {
        CommonUtils.application = app;
        MMKV.initialize(app);
        // Ensures no current team and no TeamDB instance carry over from an earlier test.
        TeamManagerImpl.store().remove(TeamManagerImpl.KEY_CURRENT_TEAM);
        TeamDB.instance = null;
        ServiceLocator.register(AccountBridge.class, (AccountBridge) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{AccountBridge.class}, (proxy, method, args) -> {
                    // Only these four methods give answers; every other AccountBridge method
                    // returns null, and the login state is an empty MutableLiveData.
                    switch (method.getName()) {
                        case "getAvatarUrl": return "u1";
                        case "name": return "Ann";
                        case "getToken": return "key";
                        case "getLoginState": return new MutableLiveData<Boolean>();
                        default: return null;
                    }
                }));
        ServiceLocator.register(NetworkApi.class, (NetworkApi) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{NetworkApi.class}, (proxy, method, args) -> {
                    // sendRequest's arguments are the command id, request, response, success
                    // consumer and failure consumer. A command with no server entry throws
                    // NullPointerException from the lookup.
                    if (method.getName().equals("sendRequest")) {
                        requests.add(args[1]);
                        Object answer = server.get((Integer) args[0]).apply(args[1], args[2]);
                        // A Pair answer goes to the failure consumer and anything else to the
                        // success consumer, both called directly on the sending thread.
                        if (answer instanceof androidx.core.util.Pair) {
                            ((androidx.core.util.Consumer) args[4]).accept(answer);
                        } else {
                            ((androidx.core.util.Consumer) args[3]).accept(answer);
                        }
                    } else if (method.getName().equals("postForm")) {
                        ((androidx.core.util.Consumer) args[2]).accept(formAnswer);
                    }
                    return null;
                }));
        // The new id counts the stored teams: with none yet, the first create gets T1. Its member
        // list holds only the request's creatorInfo.
        server.put(TeamManagerImpl.CMD_CREATE_TEAM, (req, resp) -> {
            TeamInfo team = team("T" + (teams.size() + 1), ((CreateTeamReq) req).teamName);
            teams.add(team);
            List<TeamMemberInfo> list = new CopyOnWriteArrayList<>();
            list.add(((CreateTeamReq) req).creatorInfo);
            members.put(team.teamid, list);
            ((CreateTeamResp) resp).team_info = team;
            return resp;
        });
        server.put(TeamManagerImpl.CMD_GET_TEAM_LIST, (req, resp) -> {
            ((GetTeamListResp) resp).teaminfos = new ArrayList<>(teams);
            return resp;
        });
        // A team id with no list gets an empty list rather than null.
        server.put(TeamManagerImpl.CMD_GET_TEAM_MEMBER_LIST, (req, resp) -> {
            List<TeamMemberInfo> list = members.get(((GetTeamMemberListReq) req).teamId);
            ((GetTeamMemberListResp) resp).members = list == null ? new ArrayList<>() : new ArrayList<>(list);
            return resp;
        });
        // With no matching id, team_info stays as the response object had it.
        server.put(TeamManagerImpl.CMD_GET_TEAM_INFO_BY_ID, (req, resp) -> {
            for (TeamInfo team : teams) {
                if (team.teamid.equals(((GetTeamInfoByIdReq) req).teamid)) {
                    ((GetTeamInfoByIdResp) resp).team_info = team;
                }
            }
            return resp;
        });
        // opType 2 removes the team from the stored list; opType 0 is answered with retcode 403
        // and every other opType with 0.
        server.put(TeamManagerImpl.CMD_MANAGE_TEAM_MEMBER, (req, resp) -> {
            ManageTeamMemberReq manage = (ManageTeamMemberReq) req;
            if (manage.opType == 2) {
                teams.removeIf(team -> team.teamid.equals(manage.teamid));
            }
            ((ManageTeamMemberResp) resp).retcode = manage.opType == 0 ? 403 : 0;
            return resp;
        });
        // Registers this object so onEvent receives the manager's TeamManagerEvent posts; tearDown
        // unregisters it.
        ConfigHolder.config.register(this);
    }

    @After
    public void tearDown() {
        ConfigHolder.config.unregister(this);
    }

    /**
     * Also stores a one-member list for the id, whose member has unionId u1; the team has
     * memberNum 1 of a maximum of 50.
     */
    private TeamInfo team(String id, String name) {
        TeamMemberInfo me = new TeamMemberInfo();
        me.unionId = "u1";
        List<TeamMemberInfo> list = new CopyOnWriteArrayList<>();
        list.add(me);
        members.put(id, list);
        TeamInfo team = new TeamInfo();
        team.teamid = id;
        team.teamName = name;
        team.memberNum = 1;
        team.maxMembernum = 50;
        return team;
    }

    /**
     * Polls up to 100 times at 50 ms intervals, about 5 seconds in all, for state changed off the
     * test thread, then asserts the condition.
     */
    private static void settle(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Waits up to 5 seconds for a result and returns null if none arrives. It then runs what was
     * posted to the main looper so the assertions see it.
     */
    private Object next() throws InterruptedException {
        Object result = results.poll(5, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    @Test
    public void createdTeamBecomesCurrentAndIsReadBackFromTeamDB() throws Exception {
        TeamManagerImpl manager = new TeamManagerImpl(app);
        // Sends the create command; the result is a Pair of code and created TeamInfoBean, and
        // creating alone does not make the team current.
        manager.hasTeam("Blue", results::add);
        Pair<Integer, TeamInfoBean> created = (Pair<Integer, TeamInfoBean>) next();
        assertEquals(0, (int) created.first);
        assertEquals("Blue", created.second.teamName);
        assertNull(manager.getCurrentTeam());

        // Called with the created id, clearTeamCache makes T1 current with the creator in role 2,
        // and posts event type 102.
        manager.clearTeamCache(created.second.teamId);
        assertEquals("T1", manager.getCurrentTeam().teamId);
        assertEquals(2, manager.getCurrentMember().role);
        assertTrue(events.contains(102));

        // The list is fetched before memory is cleared; loadLocalTeamData then rebuilds the team
        // and member from storage and answers TRUE.
        manager.fetchTeamList(results::add);
        next();
        // As after a restart: nothing in memory, the current team in MMKV.
        manager.teamInfos.clear();
        manager.teamMembers.clear();
        manager.loadLocalTeamData(results::add);
        assertEquals(Boolean.TRUE, next());
        TeamInfoBean kept = manager.getCurrentTeam();
        assertEquals("Blue", kept.teamName);
        assertEquals(50, kept.maxMembernum);
        assertEquals("u1", manager.getCurrentMember().unionId);
    }

    @Test
    public void failedSendGivesItsCodeAndNoTeam() throws Exception {
        // The Pair(0, 408) answer fails the send; the caller gets the Pair's second value, 408, as
        // the code and no team.
        server.put(TeamManagerImpl.CMD_CREATE_TEAM, (req, resp) -> new androidx.core.util.Pair<>(0, 408));
        new TeamManagerImpl(app).hasTeam("Blue", results::add);
        Pair<Integer, TeamInfoBean> created = (Pair<Integer, TeamInfoBean>) next();
        assertEquals(408, (int) created.first);
        assertNull(created.second);
    }

    @Test
    public void memberOperationsSendTheirOwnOperation() throws Exception {
        teams.add(team("T1", "Blue"));
        TeamManager manager = new TeamManagerImpl(app);
        TeamMemberInfoBean member = new TeamMemberInfoBean();
        member.unionId = "u2";
        // Each of the eight calls sends one ManageTeamMemberReq, with u2 as the member operated
        // on.
        manager.updateMemberTitle(member, "T1", "m1", results::add);
        manager.inviteMember(member, "T1", "m1", results::add);
        manager.kickMember(member, "T1", results::add);
        manager.removeMember(member, "T1", results::add);
        manager.setMemberRole(member, "T1", results::add);
        manager.setMemberNick("T1", member, results::add);
        manager.dismissTeam("T1", null, results::add);
        manager.joinTeam("T1", results::add);
        List<Integer> ops = new ArrayList<>();
        // Eight results, one per call, each 0.
        for (int i = 0; i < 8; i++) {
            assertEquals(0, next());
        }
        // Only the opType-1 request is checked for carrying the message id m1.
        for (Object request : requests) {
            if (request instanceof ManageTeamMemberReq) {
                ops.add(((ManageTeamMemberReq) request).opType);
                if (((ManageTeamMemberReq) request).opType == 1) {
                    assertEquals("m1", ((ManageTeamMemberReq) request).msgid);
                }
            }
        }
        // Sorting makes the check independent of arrival order: eight distinct opTypes, and none
        // of them is 2.
        ops.sort(null);
        assertEquals(List.of(0, 1, 3, 4, 5, 6, 7, 8), ops);
    }

    @Test
    public void switchingAndQuittingMoveTheCurrentTeam() throws Exception {
        teams.add(team("T1", "Blue"));
        teams.add(team("T2", "Red"));
        TeamManagerImpl manager = new TeamManagerImpl(app);
        // With no current team stored, fetching the list makes its first team, T1, current.
        manager.fetchTeamList(results::add);
        next();
        assertEquals("T1", manager.getCurrentTeam().teamId);

        manager.switchTeam("T2");
        assertEquals("T2", manager.getCurrentTeam().teamId);
        // An id not in the list leaves the current team unchanged.
        manager.switchTeam("T9");
        assertEquals("T2", manager.getCurrentTeam().teamId);

        // Quitting the current team T2 leaves T1 current once the refetched list is taken in.
        manager.quitTeam("T2", results::add);
        assertEquals(0, next());
        // The caller is answered before the refetched list is taken in.
        settle(() -> manager.getCurrentMember() != null);
        assertEquals("T1", manager.getCurrentTeam().teamId);
        // Quitting the last team posts event type 103 and leaves no current team.
        manager.quitTeam("T1", results::add);
        assertEquals(0, next());
        settle(() -> events.contains(103));
        assertNull(manager.getCurrentTeam());
    }

    @Test
    public void inviteToAFullTeamIsStopped() {
        TeamManagerImpl manager = new TeamManagerImpl(app);
        TeamInfoBean full = new TeamInfoBean();
        full.teamId = "T1";
        full.memberNum = 50;
        full.maxMembernum = 50;
        // The team is put straight into the manager's list, and the manager is registered so that
        // the interceptor below reads this team.
        manager.teamInfos.add(full);
        ServiceLocator.register(TeamManager.class, manager);
        List<String> outcomes = new ArrayList<>();
        InterceptorCallback callback = new InterceptorCallback() {
            @Override
            public void onContinue(Postcard postcard) {
                outcomes.add("continue");
            }

            @Override
            public void onInterrupt(Throwable exception) {
                outcomes.add(exception.getMessage());
            }
        };
        Bundle invite = new Bundle();
        invite.putBoolean("form_invite", true);
        invite.putString("team_id", "T1");
        // An invite postcard for a team at 50 of 50 members is interrupted with the interceptor's
        // message; at 49 of 50 it continues.
        new TeamCreateInterceptor().process(new Postcard("/mine/create_team_success", "mine", null, invite), callback);
        full.memberNum = 49;
        new TeamCreateInterceptor().process(new Postcard("/mine/create_team_success", "mine", null, invite), callback);
        assertEquals(List.of("团队人数已达上限", "continue"), outcomes);
    }

    @Test
    public void messagesOfTheServerGiveTheUnreadCount() throws Exception {
        TeamMessageManager messages = new TeamMessageManager();
        List<Integer> unread = new ArrayList<>();
        messages.unreadListener = count -> {
            unread.add(count);
            return kotlin.Unit.INSTANCE;
        };
        // A code-0 body with two messages; the callback gets true and both messages, the first
        // with unionId u2.
        formAnswer = "{\"code\":0,\"data\":[{\"id\":\"m1\",\"teamId\":\"T1\",\"type\":100,\"unionId\":\"u2\",\"timestamp\":5},"
                + "{\"id\":\"m2\",\"teamId\":\"T1\",\"type\":101,\"unionId\":\"u3\",\"timestamp\":4}]}";
        List<Object> answers = new ArrayList<>();
        messages.fetchMessages("T1", (ok, msg, list) -> {
            answers.add(ok + " " + list.size() + " " + ((MessageBean) list.get(0)).getUnionId());
            return kotlin.Unit.INSTANCE;
        });
        // A nonzero code gives false and the body's msg.
        formAnswer = "{\"code\":-1,\"msg\":\"no\"}";
        messages.fetchMessages("T1", (ok, msg, list) -> {
            answers.add(ok + " " + msg);
            return kotlin.Unit.INSTANCE;
        });
        assertEquals(List.of("true 2 u2", "false no"), answers);
        // Over both fetches, the unread listener is called once, with 1.
        assertEquals(List.of(1), unread);
    }

    @Test
    public void inviteTextPutsTheIdElevenCharactersAfterTheName() {
        // With Blue, 4 characters long, the id is expected at indexes 15 to 20, that is from 4
        // plus 11 onwards.
        String text = app.getString(R.string.mine_id_invite_detail, "Blue", "123456");
        assertEquals("123456", text.substring("Blue".length() + 11, "Blue".length() + 11 + 6));
        assertFalse(text.isEmpty());
    }
}
