/*
 * Binds a phone number through InputPhoneNumberActivity and BindPhoneNumberActivity for an account
 * logged in after a fresh install. setUp logs in with a code not used before in the run. tearDown
 * destroys ARouter and empties AccountDB from a worker thread. bind performs the binding through
 * AccountImpl alone, using the SMS code the server recorded, so a test can reach a bound state
 * without the screens. nextStarted polls for the started screen, because ARouter may start it off
 * the main thread.
 */
package com.tencent.teamgallery.mine.login.phone

import android.content.Intent
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.account.AccountImpl
import app.account.waitFor
import backend.BackendServer
import com.alibaba.android.arouter.launcher.ARouter
import com.tencent.teamgallery.mine.R
import com.tencent.teamgallery.mine.db.AccountDB
import com.tencent.teamgallery.mine.jce.ApplyVerificationCodeSMSResp
import com.tencent.teamgallery.start.AppFromStart.agree
import com.tencent.teamgallery.start.AppFromStart.freshInstall
import com.tencent.teamgallery.start.AppFromStart.login
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import service.ServiceLocator
import service.account.AccountBridge
import kotlin.concurrent.thread

/**
 * Phone binding through its screens against the backend stand-in, after the app's start and a
 * login: the number screen takes 11 digits starting with 1 (in change mode, another number than
 * the bound one) and opens the code screen, which sends the code and binds the number only with
 * it; both close once it is bound.
 */
@RunWith(RobolectricTestRunner::class)
class InputPhoneNumberActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Set anew in setUp for each test.
     */
    private lateinit var server: BackendServer
    private lateinit var account: AccountImpl

    @Before
    fun setUp() {
        server = freshInstall()
        agree()
        // System.nanoTime gives each test a login code no earlier test used.
        login("auth-" + System.nanoTime())
        // The cast gives access to changePassword, login and accountId, which bind uses.
        account = ServiceLocator.get(AccountBridge::class.java) as AccountImpl
    }

    @After
    fun tearDown() {
        // ARouter is destroyed so that the next test's start can initialise it again.
        ARouter.getInstance().destroy()
        // Room refuses the main thread, so the tables are cleared on a worker thread, and the test
        // joins it before going on.
        thread { AccountDB.Holder.INSTANCE.clearAllTables() }.join()
    }

    /**
     * Sets the number and returns the Next button, whose enabled state or click is what the tests
     * check.
     */
    private fun enter(activity: InputPhoneNumberActivity, number: String): TextView {
        activity.findViewById<EditText>(R.id.etPhoneNumber).setText(number)
        return activity.findViewById(R.id.tvNext)
    }

    /** Binds the number with the code the server sent for it. */
    private fun bind(number: String) {
        var sent: Any? = null
        // The callback's value is non-null once the server has answered the code request.
        account.changePassword(number) { sent = it }
        waitFor("the SMS code") { sent != null }
        // The server stores the code under the number with a "+86" prefix, and logging in with the
        // number and that code binds it.
        account.login(number, server.store.smsCodes["+86$number"]) { }
        // accountId equals the number once the binding has gone through.
        waitFor("the binding") { account.accountId == number }
    }

    /** The screen started next: with a route interceptor in the build, ARouter starts it off the main thread. */
    private fun nextStarted(): Intent {
        var started: Intent? = null
        // nextStartedActivity removes what it returns, so the also keeps the intent that ended the
        // wait.
        waitFor("the next screen") { shadowOf(app).nextStartedActivity.also { started = it } != null }
        return started!!
    }

    private fun latestTip(): String =
        ((ShadowToast.getLatestToast().view as ViewGroup).getChildAt(0) as TextView).text.toString()

    @Test
    fun takesElevenDigitsStartingWithOneAndClosesOnceANumberIsBound() {
        val activity = Robolectric.buildActivity(InputPhoneNumberActivity::class.java).setup().get()

        // Ten digits leave Next disabled.
        assertFalse(enter(activity, "1380000000").isEnabled)
        // Eleven digits that do not start with 1 give a tip, and nothing is started.
        enter(activity, "23800000000").performClick()
        assertEquals("请输入正确的手机号", latestTip())
        assertNull(shadowOf(app).nextStartedActivity)

        enter(activity, "13800000000").performClick()
        val started = nextStarted()
        assertEquals(BindPhoneNumberActivity::class.java.name, started.component!!.className)
        assertEquals("13800000000", started.getStringExtra("PHONE_NUMBER"))
        // Opening the code screen does not close the number screen.
        assertFalse(activity.isFinishing)

        bind("13800000000")
        // Binding through the account alone, without the code screen, is enough to close this
        // screen.
        waitFor("the screen to close") { activity.isFinishing }
    }

    @Test
    fun changeModeRefusesTheNumberAlreadyBound() {
        bind("13800000000")
        // The change_phone_number extra turns on change mode.
        val intent = Intent(app, InputPhoneNumberActivity::class.java).putExtra("change_phone_number", true)
        val activity = Robolectric.buildActivity(InputPhoneNumberActivity::class.java, intent).setup().get()

        // In change mode the number that is already bound is refused with a tip, and nothing is
        // started.
        enter(activity, "13800000000").performClick()
        assertEquals("请输入新的手机号", latestTip())
        assertNull(shadowOf(app).nextStartedActivity)
        enter(activity, "13900000000").performClick()
        assertEquals("13900000000", nextStarted().getStringExtra("PHONE_NUMBER"))
        assertFalse(activity.isFinishing)
    }

    @Test
    fun theCodeScreenSendsTheCodeAndBindsTheNumberOnlyWithIt() {
        val input = Robolectric.buildActivity(InputPhoneNumberActivity::class.java).setup().get()
        enter(input, "13700000000").performClick()
        val codeScreen = Robolectric.buildActivity(BindPhoneNumberActivity::class.java, nextStarted()).setup().get()
        assertEquals("13700000000", codeScreen.findViewById<TextView>(R.id.tvPhoneNumber).text.toString())
        // The countdown starts at 60 s as soon as the code screen opens.
        assertEquals("重新获取(60s)", codeScreen.findViewById<TextView>(R.id.tvLength).text.toString())
        // Opening the screen sends the code request, and its toast shows the code was sent.
        waitFor("the code to be sent") { ShadowToast.getLatestToast() != null && latestTip() == "验证码已发送" }
        val code = server.store.smsCodes["+8613700000000"]!!

        val etCode = codeScreen.findViewById<EditText>(R.id.etCode)
        // The wrong code always differs from the real one: it is 000000 unless the real code is
        // 000000, in which case it is 111111.
        val wrong = if (code == "000000") "111111" else "000000"
        etCode.setText(wrong)
        // The sixth box shows the last character of what was typed, for example "0" for 000000.
        assertEquals(wrong.substring(5), codeScreen.findViewById<TextView>(R.id.tvCode6).text.toString())
        codeScreen.findViewById<TextView>(R.id.tvNext).performClick()
        waitFor("the refusal") { latestTip() == "验证码错误" }
        // A wrong code leaves the code screen open.
        assertFalse(codeScreen.isFinishing)

        etCode.setText(code)
        codeScreen.findViewById<TextView>(R.id.tvNext).performClick()
        waitFor("the code screen to close") { codeScreen.isFinishing }
        assertEquals("绑定成功", latestTip())
        // Closing the code screen after a binding also closes the number screen.
        waitFor("the number screen to close") { input.isFinishing }
        assertEquals("13700000000", account.accountId)
    }

    @Test
    fun aCodeRequestTheServerRefusesShowsItsReason() {
        // The handler is saved and put back in finally, because the server serves the whole run
        // and later tests need the real code request.
        val sendCode = server.commands[7673]!!
        // The replacement answers every request to this command with
        // ApplyVerificationCodeSMSResp(303), and the code screen should show that refusal's tip.
        server.commands[7673] = BackendServer.Command { ApplyVerificationCodeSMSResp(303) }
        try {
            val input = Robolectric.buildActivity(InputPhoneNumberActivity::class.java).setup().get()
            enter(input, "13600000000").performClick()
            // Building the code screen sends the request, so no tap is needed.
            Robolectric.buildActivity(BindPhoneNumberActivity::class.java, nextStarted()).setup()
            waitFor("the refusal") { ShadowToast.getLatestToast() != null && latestTip() == "验证码请求过于频繁" }
        } finally {
            server.commands[7673] = sendCode
        }
    }
}
