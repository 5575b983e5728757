package app.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.exception.InitException;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.mmkv.MMKV;
import com.tencent.teamgallery.mine.R;
import com.tencent.teamgallery.mine.jce.TeamVisionLoginReq;
import com.tencent.teamgallery.mine.jce.TeamVisionLoginResp;
import com.tencent.teamgallery.mine.team.JoinOrCreateTeamActivity;
import com.tencent.teamgallery.mine.team.create.CreateTeamActivity;
import com.tencent.teamgallery.mine.team.create.CreateTeamSuccessActivity;
import com.tencent.teamgallery.mine.team.join.JoinTeamActivity;
import com.tencent.teamgallery.mine.team.join.JoinTeamInfoActivity;
import com.tencent.teamgallery.mine.team.join.JoinTeamSuccessActivity;
import com.tencent.teamgallery.mine.team.member.MemberManagerActivity;
import com.tencent.teamgallery.mine.team.member.NotificationHolder;
import com.tencent.teamgallery.servicemanager.protocol.team.bean.TeamInfoBean;
import com.tencent.teamgallery.team.database.TeamDB;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.common.ActivityLifecycleCallbacks;
import app.common.ActivityStack;
import app.crash.CommonUtils;
import app.network.NetWorkManager;
import app.network.NetworkErrorListener;
import app.network.shark.SharkClient;
import app.network.shark.SharkNetworkManager;
import app.splash.init.SingletonProvider;
import app.team.callback.TeamManagerImpl;
import backend.BackendServer;
import kotlin.jvm.functions.Function0;
import service.ServiceLocator;
import service.account.AccountBridge;
import service.api.NetworkApi;
import service.team.TeamManager;
import team.gallery.bridge.message.MessageApi;

/**
 * The team jobs through their screens against the backend stand-in, with the services registered
 * as AppInitTask registers them: a user with no team creates one from the join-or-create screen and
 * it becomes the current team; a second account is refused a wrong code, asks to join by the team's
 * code, and the first approves the request in member management.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final LinkedBlockingQueue<Object> results = new LinkedBlockingQueue<>();
    private BackendServer server;
    /** The account the app is logged in with. */
    private TeamVisionLoginResp account;

    @Before
    public void setUp() throws Exception {
        CommonUtils.application = app;
        MMKV.initialize(app);
        TeamManagerImpl.store().remove(TeamManagerImpl.KEY_CURRENT_TEAM);
        TeamDB.instance = null;
        app.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks(ActivityStack.INSTANCE));
        ARouter.openDebug();
        // a test that ran the start before this one left ARouter on its application
        try {
            ARouter.getInstance().destroy();
        } catch (InitException notYet) {
        }
        ARouter.init(app);
        server = BackendServer.start();
        ServiceLocator.register(NetworkApi.class, (Function0<NetWorkManager>) () -> {
            NetWorkManager manager = new NetWorkManager();
            SharkNetworkManager.getInstance().client = new SharkClient(app);
            SharkNetworkManager.getInstance().client.setErrorCallback(new NetworkErrorListener(manager));
            return manager;
        });
        ServiceLocator.register(AccountBridge.class, (AccountBridge) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{AccountBridge.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getToken": return account == null ? null : account.login_key;
                        case "getAvatarUrl": return account == null ? null : account.unionid;
                        case "getRegion": return account == null ? null : account.openid;
                        case "name": return account == null ? null : account.nickname;
                        case "getNickname": return account == null ? null : account.head_url;
                        case "isGuest": return true;
                        case "isLoggedIn": return false;
                        case "getLoginState":
                        case "getSessionState": return new MutableLiveData<>();
                        default: return null;
                    }
                }));
        account = login();
        restartTeams();
    }

    @After
    public void tearDown() {
        ARouter.getInstance().destroy();
    }

    /** A new account logs in with a new sign-in code. */
    private TeamVisionLoginResp login() throws InterruptedException {
        TeamVisionLoginReq request = new TeamVisionLoginReq();
        request.auth_code = "code-" + System.nanoTime();
        ServiceLocator.get(NetworkApi.class).sendRequest(7672, request, new TeamVisionLoginResp(), results::add, results::add);
        return (TeamVisionLoginResp) next();
    }

    /** The team services as AppInitTask registers them, made anew as after a restart. */
    private void restartTeams() {
        ServiceLocator.register(TeamManager.class, (Function0<TeamManagerImpl>) () -> new TeamManagerImpl(app));
        ServiceLocator.register(MessageApi.class, SingletonProvider.INSTANCE);
    }

    private TeamManager teams() {
        return ServiceLocator.get(TeamManager.class);
    }

    private Object next() throws InterruptedException {
        Object result = results.poll(30, TimeUnit.SECONDS);
        assertNotNull(result);
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            // a frame's time, so that views are laid out again
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** The next screen the app starts (routes of ARouter run off the main thread). */
    private <T extends Activity> T nextScreen(Class<T> type) throws InterruptedException {
        Intent[] started = new Intent[1];
        waitFor(type.getSimpleName(), () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    private static String latestTip() {
        return ((TextView) ((ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(0)).getText().toString();
    }

    @Test
    public void userWithoutTeamCreatesOneThatBecomesCurrent() throws Exception {
        JoinOrCreateTeamActivity joinOrCreate = Robolectric.buildActivity(JoinOrCreateTeamActivity.class).setup().get();
        joinOrCreate.findViewById(R.id.tvCreate).performClick();
        CreateTeamActivity create = nextScreen(CreateTeamActivity.class);
        ((EditText) create.findViewById(R.id.etTeamName)).setText("蓝队");
        assertEquals("4/20", ((TextView) create.findViewById(R.id.tvLength)).getText().toString());
        create.findViewById(R.id.tvNext).performClick();

        CreateTeamSuccessActivity success = nextScreen(CreateTeamSuccessActivity.class);
        String teamId = success.teamId;
        assertEquals("蓝队", ((TextView) success.findViewById(R.id.groupName)).getText().toString());
        assertEquals(teamId, teams().getCurrentTeam().teamId);
        assertEquals(2, teams().getCurrentMember().role);
        assertEquals(account.unionid, server.store.teams.get(teamId).members.get(0).unionId);

        // the invite by ID puts the team's id in the text to share
        success.findViewById(R.id.groupID).performClick();
        assertEquals(View.VISIBLE, success.findViewById(R.id.vInviteBgId).getVisibility());
        assertTrue(((TextView) success.findViewById(R.id.tvInviteInfo)).getText().toString().contains(teamId));

        teams().renameTeam(teamId, "绿队", results::add);
        assertEquals(0, next());
        waitFor("the new name", () -> "绿队".equals(teams().getCurrentTeam().teamName));
        assertEquals("绿队", server.store.teams.get(teamId).info.teamName);
    }

    @Test
    public void secondAccountJoinsByCodeAndIsApproved() throws Exception {
        teams().hasTeam("蓝队", results::add);
        String teamId = ((Pair<Integer, TeamInfoBean>) next()).second.teamId;
        TeamVisionLoginResp owner = account;

        account = login();
        TeamVisionLoginResp member = account;
        restartTeams();
        JoinTeamActivity join = Robolectric.buildActivity(JoinTeamActivity.class).setup().get();
        EditText code = join.findViewById(R.id.etTeamName);
        code.setText("999999");
        join.findViewById(R.id.tvNext).performClick();
        waitFor("the refusal", () -> ShadowToast.getLatestToast() != null && latestTip().equals("团队id无效"));

        code.setText(teamId);
        join.findViewById(R.id.tvNext).performClick();
        JoinTeamInfoActivity info = nextScreen(JoinTeamInfoActivity.class);
        assertEquals("蓝队", ((TextView) info.findViewById(R.id.groupName)).getText().toString());
        assertEquals("ID:" + teamId, ((TextView) info.findViewById(R.id.groupID)).getText().toString());
        info.findViewById(R.id.tvNext).performClick();
        nextScreen(JoinTeamSuccessActivity.class);

        account = owner;
        restartTeams();
        teams().fetchTeamList(results::add);
        next();
        // the owner approves the request in member management, on its notification tab
        Intent notifications = new Intent(app, MemberManagerActivity.class).putExtra("first_tab", true);
        MemberManagerActivity manager = Robolectric.buildActivity(MemberManagerActivity.class, notifications).setup().get();
        RecyclerView list = manager.findViewById(R.id.rvContent);
        waitFor("the join request", () -> list.findViewHolderForAdapterPosition(0) instanceof NotificationHolder);
        NotificationHolder request = (NotificationHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals(member.nickname, request.nameText.getText().toString());
        assertEquals("通过", request.firstText.getText().toString());
        request.firstText.performClick();
        waitFor("the approval", () -> ShadowToast.getLatestToast() != null
                && latestTip().equals(member.nickname + " 成功加入团队"));
        assertEquals(2, server.store.teams.get(teamId).members.size());
        assertEquals(101, server.store.joinMessages.values().iterator().next().type);

        account = member;
        restartTeams();
        teams().fetchTeamList(results::add);
        next();
        assertEquals(teamId, teams().getCurrentTeam().teamId);
    }
}
