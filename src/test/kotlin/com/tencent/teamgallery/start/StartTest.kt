package com.tencent.teamgallery.start

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.core.util.Consumer
import android.util.Pair
import app.splash.AppInitializer
import backend.BackendServer
import com.tencent.mmkv.MMKV
import com.tencent.teamgallery.R
import com.tencent.teamgallery.main.MainActivity
import com.tencent.teamgallery.mine.login.LoginActivity
import com.tencent.teamgallery.mine.team.JoinOrCreateTeamActivity
import com.tencent.teamgallery.servicemanager.protocol.team.bean.TeamInfoBean
import com.alibaba.android.arouter.launcher.ARouter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import service.ServiceLocator
import service.account.AccountBridge
import service.team.TeamManager
import java.security.Permission
import java.time.Duration

/**
 * The start as a phone runs it: the splash asks for consent on the first start; agreeing stores it
 * and starts the app, whose login check routes to login, join-or-create or the main screen;
 * refusing twice ends the process.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun freshInstall() {
        // a new process on a new install: nothing agreed, nothing started
        MMKV.initialize(app)
        AppInitializer.initialized = false
        BackendServer.start()
    }

    @After
    fun uninstall() {
        // The consent and the router the start set up outlive the test; destroy() works only in debug mode.
        MMKV.mmkvWithID("default_name_mmkv", MMKV.MULTI_PROCESS_MODE).clear()
        if (AppInitializer.initialized) {
            ARouter.openDebug()
            ARouter.getInstance().destroy()
        }
    }

    private fun splash(): SplashActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // the consent dialog is posted 1.5 s after the splash opens
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600))
        return splash
    }

    private fun consentButton(text: Int): View {
        val found = ArrayList<View>()
        ShadowDialog.getLatestDialog().window!!.decorView.findViewsWithText(found, app.getString(text), View.FIND_VIEWS_WITH_TEXT)
        return found.single { (it as android.widget.TextView).text.toString() == app.getString(text) }
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** The next screen started (ARouter may start it off the main thread). */
    private fun nextScreen(type: Class<out Activity>) {
        var started: android.content.Intent? = null
        waitFor(type.simpleName) { shadowOf(app).nextStartedActivity?.also { started = it } != null }
        assertEquals(type.name, started!!.component!!.className)
    }

    @Test
    fun agreeingStartsTheAppAndTheLoginCheckRoutesTheUser() {
        splash()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        consentButton(R.string.agree).performClick()
        assertTrue(AppInitializer.isPrivacyAgreed())
        assertTrue(AppInitializer.initialized)
        nextScreen(LoginActivity::class.java)

        // the next start asks no more and, logged in without a team, goes to join or create
        val account = ServiceLocator.get(AccountBridge::class.java)
        account.bindPhone("start-code", null)
        waitFor("login") { account.isVip }
        val dialogs = ShadowDialog.getShownDialogs().size
        splash()
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size)
        nextScreen(JoinOrCreateTeamActivity::class.java)

        // with a team, to the main screen
        var created: Pair<Int, TeamInfoBean>? = null
        // (hasTeam is the name TeamManager gives the team creation)
        ServiceLocator.get(TeamManager::class.java).hasTeam("开始队", Consumer { created = it })
        waitFor("the team") { created != null }
        assertEquals(0, created!!.first)
        splash()
        nextScreen(MainActivity::class.java)
    }

    @Test
    fun refusingTellsTheUserAndRefusingAgainEndsTheProcess() {
        splash()
        consentButton(R.string.no_use).performClick()
        assertEquals(app.getString(R.string.app_should_agress_go_next), ShadowToast.getTextOfLatestToast())
        assertFalse(AppInitializer.isPrivacyAgreed())

        val exits = object : SecurityManager() {
            var status: Int? = null
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) {
                this.status = status
                throw SecurityException("exit")
            }
        }
        System.setSecurityManager(exits)
        try {
            consentButton(R.string.no_use).performClick()
        } catch (e: SecurityException) {
        } finally {
            System.setSecurityManager(null)
        }
        assertEquals(0, exits.status)
        assertFalse(AppInitializer.initialized)
    }
}
