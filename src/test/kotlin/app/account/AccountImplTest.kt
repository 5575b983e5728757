package app.account

import androidx.core.util.Pair
import app.crash.CommonUtils
import backend.BackendServer
import com.tencent.teamgallery.common.TeamCode
import com.tencent.teamgallery.mine.jce.GetAccessTokenResp
import com.tencent.teamgallery.mine.db.AccountDB
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import service.ServiceLocator
import service.account.AccountBridge
import kotlin.concurrent.thread

/**
 * The account rules the login, phone and session jobs rest on, through NetworkApi to the backend
 * stand-in: the login is stored and read again at the next start, logout clears it, the phone is
 * bound only with the code the server sent, and an expired session logs out.
 */
@RunWith(RobolectricTestRunner::class)
class AccountImplTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        CommonUtils.application = RuntimeEnvironment.getApplication()
        // The database is a process-wide singleton that other test classes write too.
        thread { AccountDB.Holder.INSTANCE.clearAllTables() }.join()
        server = useBackend(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        // Room refuses the main thread.
        thread { AccountDB.Holder.INSTANCE.clearAllTables() }.join()
    }

    /** A new start of the account service, registered where NetWorkManager reads the login key. */
    private fun start(): AccountImpl {
        val account = AccountImpl()
        ServiceLocator.register(AccountBridge::class.java, account)
        // loginState stays null until the stored row, or its absence, has been read; either true
        // or false ends the wait.
        waitFor("the account table to be read") { account.loginState.value != null }
        return account
    }

    private fun login(account: AccountImpl, code: String) {
        account.bindPhone(code, null)
        waitFor("login") { account.isVip }
    }

    @Test
    fun weChatLoginIsStoredReadByTheNextStartAndClearedByLogout() {
        val account = start()
        assertFalse(account.isVip)
        login(account, "auth-1")
        // The server's record for this code is the reference that token, avatarUrl, region and
        // name() are each compared with.
        val stored = server.store.accountsByCode["auth-1"]!!
        assertEquals(stored.loginKey, account.token)
        assertEquals(stored.unionId, account.avatarUrl)
        assertEquals(stored.openId, account.region)
        assertEquals(stored.nickname, account.name())
        assertFalse(account.isGuest)

        // The next start reads the row, and its profile refresh is answered for the same key.
        val next = start()
        // A fresh AccountImpl reading the same table is already logged in with the same key.
        assertTrue(next.isVip)
        assertEquals(stored.loginKey, next.token)
        var refreshed: Boolean? = null
        next.refreshToken { refreshed = it }
        waitFor("the profile") { refreshed != null }
        assertEquals(true, refreshed)

        var cleared: Boolean? = null
        // checkVip's callback reports the logout, which the wait detects by loginState falling to
        // false.
        next.checkVip { cleared = it }
        waitFor("logout") { next.loginState.value == false }
        assertEquals(true, cleared)
        assertEquals("", next.token)
        // A later start finds no row, so the logout reached the table and was not only held in
        // memory.
        assertFalse(start().isVip)
    }

    @Test
    fun thePhoneIsBoundWithTheCodeTheServerSentAndKeptForTheNextStart() {
        val account = start()
        login(account, "auth-2")

        var sms: Pair<Int, String>? = null
        account.changePassword("13912345678") { sms = it }
        waitFor("the SMS code") { sms != null }
        assertEquals(TeamCode.SUCC.code, sms!!.first)
        val code = server.store.smsCodes["+8613912345678"]!!

        var bound: Pair<Int, String>? = null
        // Chooses a six-digit code that always differs from the one the server sent.
        account.login("13912345678", if (code == "000000") "111111" else "000000") { bound = it }
        waitFor("the wrong-code answer") { bound != null }
        // The wrong code yields the verify error and leaves isGuest false, so nothing was bound.
        assertEquals(Pair(TeamCode.VERIFY_CODE_ERROR.code, "验证码错误"), bound)
        assertFalse(account.isGuest)

        bound = null
        account.login("13912345678", code) { bound = it }
        // sessionState holds (bound, number); the wait ends when its first part turns true.
        waitFor("the binding") { account.sessionState.value?.first == true }
        assertEquals(Pair(TeamCode.SUCC.code, ""), bound)
        assertEquals(Pair(true, "13912345678"), account.sessionState.value)
        // The server keeps the number with the +86 prefix, while the client reports it without.
        assertEquals("+8613912345678", server.store.accountsByCode["auth-2"]!!.phone)
        assertTrue(account.isGuest)
        // A new start's accountId shows that the binding was stored in the table.
        assertEquals("13912345678", start().accountId)
    }

    @Test
    fun theAccessTokenIsTheServersAndARefusedRequestReturnsWithoutOne() {
        val account = start()
        login(account, "auth-4")
        fun uin(): String? {
            var uin: String? = "waiting"
            // uin is read on a separate thread while waitFor pumps the main looper; the sentinel
            // "waiting" tells an unanswered read apart from a null answer.
            thread { uin = account.uin }
            waitFor("the access token's answer") { uin != "waiting" }
            return uin
        }
        // The handler for command 7735 is swapped for one that returns FAIL, and it is restored in
        // finally so later reads and tests get the normal answer.
        val token = server.commands[7735]!!
        server.commands[7735] = BackendServer.Command { it.dataRetCode = TeamCode.FAIL.code; GetAccessTokenResp() }
        try {
            assertEquals(null, uin())
        } finally {
            server.commands[7735] = token
        }
        val fetched = uin()
        // With the real handler back, uin equals the access token the server holds under this
        // account's key.
        assertEquals(server.store.accountsByKey[account.token]!!.accessToken, fetched)
    }

    @Test
    fun aSessionTheServerNoLongerKnowsLogsOutLocally() {
        val account = start()
        login(account, "auth-3")
        // Emptying the key map leaves the server with no session for this login.
        server.store.accountsByKey.clear()

        account.refreshToken { }
        // The refresh fails on the server side and causes a local logout: the token becomes empty
        // and the next start is logged out.
        waitFor("the local logout") { account.loginState.value == false }
        assertEquals("", account.token)
        assertFalse(start().isVip)
    }
}
