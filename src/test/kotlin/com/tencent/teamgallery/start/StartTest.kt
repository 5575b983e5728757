package com.tencent.teamgallery.start

import android.widget.RadioGroup
import app.splash.AppInitializer
import com.tencent.teamgallery.R
import com.tencent.teamgallery.main.MainActivity
import com.tencent.teamgallery.mine.team.JoinOrCreateTeamActivity
import com.tencent.teamgallery.start.AppFromStart.agree
import com.tencent.teamgallery.start.AppFromStart.app
import com.tencent.teamgallery.start.AppFromStart.consentButton
import com.tencent.teamgallery.start.AppFromStart.createTeam
import com.tencent.teamgallery.start.AppFromStart.freshInstall
import com.tencent.teamgallery.start.AppFromStart.login
import com.tencent.teamgallery.start.AppFromStart.nextScreen
import com.tencent.teamgallery.start.AppFromStart.splash
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.security.Permission

/**
 * The start: the splash asks for consent on the first start; agreeing stores it and starts the app,
 * whose login check routes to login, join-or-create or the main screen; refusing twice ends the
 * process.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Before
    fun setUp() {
        freshInstall()
    }

    @After
    fun tearDown() {
        AppFromStart.uninstall()
    }

    @Test
    fun agreeingStartsTheAppAndTheLoginCheckRoutesTheUser() {
        agree()
        assertTrue(AppInitializer.isPrivacyAgreed())
        assertTrue(AppInitializer.initialized)

        // the next start asks no more and, logged in without a team, goes to join or create
        login("start-code")
        val dialogs = ShadowDialog.getShownDialogs().size
        splash()
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size)
        nextScreen(JoinOrCreateTeamActivity::class.java)

        // with a team, to the main screen and its three tabs, the albums tab first
        createTeam("开始队")
        splash()
        val main = Robolectric.buildActivity(MainActivity::class.java, nextScreen(MainActivity::class.java)).setup().get()
        assertEquals(3, main.findViewById<RadioGroup>(R.id.rgMenu).childCount)
        assertEquals(R.id.rbPhoto, main.findViewById<RadioGroup>(R.id.rgMenu).checkedRadioButtonId)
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
