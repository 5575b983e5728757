/*
 * Sends requests through the NetworkApi registered in ServiceLocator, on through the shark client,
 * to a BackendServer started once for the class, and checks the answers. Success and failure
 * callbacks feed one queue, so each send returns whatever arrives first. The tests cover a login
 * whose account the next request reads, the session key reaching the server and being sent again
 * when the server has lost it, a server-side failure code, and a transport failure when nothing
 * listens. The address comes from the backend.address property, which one test changes and
 * restoreAddress puts back.
 */
package app.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.core.util.Pair;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;

import app.crash.CommonUtils;
import app.network.shark.SharkClient;
import app.shark.api.SharkSecret;
import app.network.shark.SharkNetworkManager;
import backend.BackendServer;
import com.tencent.teamgallery.mine.jce.GetUserInfoReq;
import com.tencent.teamgallery.mine.jce.GetUserInfoResp;
import com.tencent.teamgallery.mine.jce.TeamVisionLoginReq;
import com.tencent.teamgallery.mine.jce.TeamVisionLoginResp;
import com.tencent.teamgallery.servicemanager.bean.common.AccountInfo;
import service.ServiceLocator;
import service.api.NetworkApi;

/** Requests through NetworkApi and the shark layer to the backend stand-in, and their answers. */
@RunWith(RobolectricTestRunner.class)
public class NetworkApiTest {
    /**
     * Shared by all tests, so its accounts and sessions persist between them; each test therefore
     * logs in with its own auth code.
     */
    private static BackendServer server;
    private final LinkedBlockingQueue<Object> results = new LinkedBlockingQueue<>();
    private String address;

    @BeforeClass
    public static void startServer() throws Exception {
        server = BackendServer.start();
    }

    @Before
    public void setUp() {
        address = System.getProperty("backend.address");
        Application app = RuntimeEnvironment.getApplication();
        CommonUtils.application = app;
        registerNetwork(app);
    }

    /** What AppInitTask registers for NetworkApi, built as its SharkNetworkInitLambda builds it. */
    private static void registerNetwork(Application app) {
        // The factory builds the NetWorkManager and puts a new SharkClient on the
        // SharkNetworkManager singleton, with its errors going to a NetworkErrorListener of that
        // manager.
        ServiceLocator.register(NetworkApi.class, (Function0<NetWorkManager>) () -> {
            NetWorkManager manager = new NetWorkManager();
            SharkNetworkManager.getInstance().client = new SharkClient(app);
            SharkNetworkManager.getInstance().client.setErrorCallback(new NetworkErrorListener(manager));
            return manager;
        });
    }

    @After
    public void restoreAddress() {
        System.setProperty("backend.address", address);
    }

    private Object send(int cmd, Object request, Object response) throws InterruptedException {
        ServiceLocator.get(NetworkApi.class).sendRequest(cmd, request, response, results::add, results::add);
        // Waits at most 30 seconds; a null means neither callback ran, and the assertion message
        // names the command.
        Object result = results.poll(30, TimeUnit.SECONDS);
        assertNotNull("no answer to " + cmd, result);
        return result;
    }

    private TeamVisionLoginResp login(String code) throws InterruptedException {
        TeamVisionLoginReq request = new TeamVisionLoginReq();
        request.auth_code = code;
        return (TeamVisionLoginResp) send(7672, request, new TeamVisionLoginResp());
    }

    private GetUserInfoReq userInfoRequest(String loginKey) {
        GetUserInfoReq request = new GetUserInfoReq();
        request.accountInfo = new AccountInfo();
        request.accountInfo.login_key = loginKey;
        return request;
    }

    @Test
    public void aLoginCreatesTheAccountThatTheNextRequestReads() throws Exception {
        TeamVisionLoginResp login = login("code-a");
        // The server's store keeps the account under its auth code, and the key stored there is
        // the one handed back.
        assertEquals(server.store.accountsByCode.get("code-a").loginKey, login.login_key);

        GetUserInfoResp user = (GetUserInfoResp) send(7692, userInfoRequest(login.login_key), new GetUserInfoResp());
        assertEquals(login.nickname, user.info.nickname);
    }

    @Test
    public void theKeyGoesToTheServerSm2WrappedAndComesBackAsASession() throws Exception {
        login("code-b");
        SharkClient client = (SharkClient) ServiceLocator.get(NetworkApi.class).getClient();
        // The server's sessions map holds, under the client's session id, the same key bytes the
        // client keeps.
        SharkSecret secret = client.shark.queue.session.keyManager.copySecret();
        assertArrayEquals(secret.randomKey.getBytes(), server.sessions.get(secret.sessionId));

        // a server that lost the session gets the key again with the next request
        server.sessions.clear();
        TeamVisionLoginResp again = login("code-b");
        assertEquals(server.store.accountsByCode.get("code-b").loginKey, again.login_key);
        // The key was sent again, so the server once more knows the client's current session id.
        String session = client.shark.queue.session.keyManager.copySecret().sessionId;
        assertTrue(server.sessions.containsKey(session));
    }

    @Test
    public void anUnknownLoginKeyReachesTheFailureWithCode101() throws Exception {
        Object result = send(7692, userInfoRequest("no-such-key"), new GetUserInfoResp());
        // A failure the server reports arrives as Pair(0, 101): first 0, second the server's code.
        assertEquals(new Pair<>(0, 101), result);
    }

    @Test
    public void aServerThatIsDownReachesTheFailureWithATransportCode() throws Exception {
        // Port 0 takes a free port, and closing the socket at the end of the try leaves nothing
        // listening there.
        try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
            System.setProperty("backend.address", "127.0.0.1:" + closed.getLocalPort());
        }
        registerNetwork(RuntimeEnvironment.getApplication());
        Pair<?, ?> failure = (Pair<?, ?>) send(7692, userInfoRequest("any"), new GetUserInfoResp());
        // A transport failure has the opposite shape: first a negative code, second 0.
        assertTrue(String.valueOf(failure.first), (Integer) failure.first < 0);
        assertEquals(0, failure.second);
    }
}
