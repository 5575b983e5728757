package app.account

import androidx.core.util.Pair
import app.crash.CommonUtils
import com.tencent.teamgallery.common.TeamCode
import com.tencent.teamgallery.mine.db.AccountDB
import com.tencent.teamgallery.mine.jce.ApplyVerificationCodeSMSReq
import com.tencent.teamgallery.mine.jce.GetUserInfoReq
import com.tencent.teamgallery.mine.jce.TeamVisionLoginReq
import com.tencent.teamgallery.mine.jce.TeamVisionLoginResp
import com.tencent.teamgallery.mine.jce.VerifySMSCodeReq
import com.tencent.teamgallery.mine.jce.VerifySMSCodeResp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import service.ServiceLocator
import service.api.NetworkApi
import kotlin.concurrent.thread

/**
 * The account rules the login, phone and session jobs rest on, with the backend answered from a
 * table (TableBackend).
 */
@RunWith(RobolectricTestRunner::class)
class AccountImplTest {

    private val backend = TableBackend()

    @Before
    fun setUp() {
        CommonUtils.application = RuntimeEnvironment.getApplication()
        ServiceLocator.register(NetworkApi::class.java, backend)
        // Room refuses the main thread.
        thread { AccountDB.Holder.INSTANCE.clearAllTables() }.join()
        backend.answers[7672] = { resp ->
            (resp as TeamVisionLoginResp).apply {
                login_key = "key-1"; openid = "open-1"; unionid = "union-1"; nickname = "小明"
                head_url = "https://head.example/1.png"; phone_number = "+8613800000000"
            }
            kotlin.Pair(0, 0)
        }
    }

    @After
    fun tearDown() {
        thread { AccountDB.Holder.INSTANCE.clearAllTables() }.join()
    }

    @Test
    fun weChatLoginIsStoredReadByTheNextStartAndClearedByLogout() {
        val account = AccountImpl()
        waitFor("the empty account table to be read") { account.loginState.value == false }

        account.bindPhone("auth-code", null)
        assertEquals("auth-code", (backend.sent[7672] as TeamVisionLoginReq).auth_code)
        waitFor("login") { account.isVip }
        assertEquals("key-1", account.token)
        assertEquals("union-1", account.avatarUrl)
        assertEquals("open-1", account.region)
        assertEquals("13800000000", account.accountId)
        assertTrue(account.isGuest)

        // The next start reads the row and refreshes the profile with it.
        val next = AccountImpl()
        waitFor("the stored account") { next.isVip }
        assertEquals("key-1", next.token)
        assertEquals("小明", next.name())
        assertEquals("https://head.example/1.png", next.nickname)
        waitFor("the profile refresh") { backend.sent[7692] is GetUserInfoReq }

        var cleared: Boolean? = null
        next.checkVip { cleared = it }
        waitFor("logout") { next.loginState.value == false }
        assertEquals(true, cleared)
        assertEquals("", next.token)
        val afterLogout = AccountImpl()
        waitFor("the empty account table") { afterLogout.loginState.value == false }
        assertFalse(afterLogout.isGuest)
    }

    @Test
    fun phoneBindingSendsTheNumberWithItsCountryCodeAndStoresItOnlyWhenTheCodeIsRight() {
        // An account without a phone.
        backend.answers[7672] = { resp -> (resp as TeamVisionLoginResp).login_key = "key-2"; kotlin.Pair(0, 0) }
        val account = AccountImpl()
        account.bindPhone("auth-code", null)
        waitFor("login") { account.isVip }
        assertFalse(account.isGuest)

        var smsResult: Pair<Int, String>? = null
        backend.answers[7673] = { kotlin.Pair(0, 0) }
        account.changePassword("13912345678") { smsResult = it }
        waitFor("the SMS code reply") { smsResult != null }
        assertEquals("+8613912345678", (backend.sent[7673] as ApplyVerificationCodeSMSReq).phone_number)
        assertEquals(TeamCode.SUCC.code, smsResult!!.first)

        // A wrong code comes back in the reply's own retcode.
        var bindResult: Pair<Int, String>? = null
        backend.answers[7674] = { resp -> (resp as VerifySMSCodeResp).retcode = TeamCode.VERIFY_CODE_ERROR.code; kotlin.Pair(0, 0) }
        account.login("13912345678", "000000") { bindResult = it }
        waitFor("the wrong-code reply") { bindResult != null }
        assertEquals(Pair(TeamCode.VERIFY_CODE_ERROR.code, "验证码错误"), bindResult)
        assertFalse(account.isGuest)

        // A request the server refuses reports its data code with that code's message.
        bindResult = null
        backend.answers[7674] = { kotlin.Pair(0, TeamCode.VERIFY_CODE_EXPIRE.code) }
        account.login("13912345678", "123456") { bindResult = it }
        waitFor("the refused request") { bindResult != null }
        assertEquals(Pair(TeamCode.VERIFY_CODE_EXPIRE.code, "验证码过期"), bindResult)

        bindResult = null
        backend.answers[7674] = { kotlin.Pair(0, 0) }
        account.login("13912345678", "123456") { bindResult = it }
        waitFor("the binding") { account.sessionState.value?.first == true }
        assertEquals(Pair(TeamCode.SUCC.code, ""), bindResult)
        assertEquals("+8613912345678", (backend.sent[7674] as VerifySMSCodeReq).phone_number)
        assertEquals(Pair(true, "13912345678"), account.sessionState.value)
        assertTrue(account.isGuest)
        // The bound number is in the stored row, so the next start has it.
        val next = AccountImpl()
        waitFor("the stored account") { next.isVip }
        assertEquals("13912345678", next.accountId)
    }

    @Test
    fun anExpiredSessionLogsOutLocallyButAnotherSessionsReplyIsOnlyDropped() {
        val account = AccountImpl()
        account.bindPhone("auth-code", null)
        waitFor("login") { account.isVip }
        val checker = LoginStateChecker(account)
        val request = GetUserInfoReq().apply {
            accountInfo = com.tencent.teamgallery.servicemanager.bean.common.AccountInfo().apply { login_key = "key-1" }
        }
        val response = TeamVisionLoginResp()

        assertFalse(checker.invoke(7692, 0, 0, request, response))

        request.accountInfo.login_key = "key-of-an-earlier-login"
        assertTrue(checker.invoke(7692, 0, TeamCode.EXPIRE.code, request, response))
        Thread.sleep(100)
        assertTrue(account.isVip)

        request.accountInfo.login_key = "key-1"
        response.retcode = TeamCode.LOGIN_KEY_INVALID.code
        assertTrue(checker.invoke(7692, 0, 0, request, response))
        waitFor("the local logout") { account.loginState.value == false }
        assertEquals("", account.token)
    }
}
