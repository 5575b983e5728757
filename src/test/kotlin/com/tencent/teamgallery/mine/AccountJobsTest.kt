/*
 * Walks the account screens from a fresh install through AppFromStart and checks what they show
 * and where they lead. weChatAnswers drives the login: it sends a SendAuth.Resp through the open
 * SDK's MMessageActV2 and builds WXEntryActivity from the intent that starts. The other tests
 * begin at mainScreen, open the mine tab and go through settings, user info and logout. Each
 * screen is built from the intent nextScreen took, so that its extras reach onCreate. The last
 * test clears the server's accounts by key, so that the next team refresh meets a session the
 * server no longer knows.
 */
package com.tencent.teamgallery.mine

import android.content.ClipboardManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.BackendServer
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.lanvevan.teamgallery.permission.PermissionListActivity
import com.tencent.teamgallery.R
import com.tencent.teamgallery.main.MainActivity
import com.tencent.teamgallery.mine.login.LoginActivity
import com.tencent.teamgallery.mine.team.JoinOrCreateTeamActivity
import com.tencent.teamgallery.start.AppFromStart.agree
import com.tencent.teamgallery.start.AppFromStart.app
import com.tencent.teamgallery.start.AppFromStart.consentButton
import com.tencent.teamgallery.start.AppFromStart.createTeam
import com.tencent.teamgallery.start.AppFromStart.freshInstall
import com.tencent.teamgallery.start.AppFromStart.login
import com.tencent.teamgallery.start.AppFromStart.mainScreen
import com.tencent.teamgallery.start.AppFromStart.nextScreen
import com.tencent.teamgallery.start.AppFromStart.splash
import com.tencent.teamgallery.start.AppFromStart.waitFor
import com.tencent.teamgallery.wxapi.WXEntryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import service.ServiceLocator
import service.account.AccountBridge

/**
 * The account jobs from the app's start against the backend stand-in: WeChat login through the
 * login screen and WeChat's answer to WXEntryActivity; the user info screen and logout back to
 * login; the settings with the privacy screen's push switch and device info, the permission list and
 * the about screen; a session the server no longer knows ends in the timeout dialog and login.
 */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
    /**
     * This is a getter, not a stored value, because each test's start registers a new
     * AccountBridge in ServiceLocator, so the instance is looked up at each use.
     */
    private val account get() = ServiceLocator.get(AccountBridge::class.java)

    /** WeChat's answer as WeChat sends it, through the open SDK, to <package>.wxapi.WXEntryActivity. */
    private fun weChatAnswers(resp: SendAuth.Resp) {
        val args = MMessageActV2.Args()
        // The SDK message goes to this app's own package.
        args.targetPkgName = app.packageName
        args.content = "weixin://sendresp"
        // resp.toBundle writes the response's fields, such as errCode, code and state, into the
        // bundle that the entry activity hands back to the SDK.
        args.bundle = Bundle().also {
            resp.toBundle(it)
            it.putString("wx_token_key", "com.tencent.mm.openapi.token")
        }
        // Under Robolectric the activity that send starts is only recorded. nextScreen then takes
        // its intent, and the entry activity is built from it.
        MMessageActV2.send(app, args)
        val entry = Robolectric.buildActivity(WXEntryActivity::class.java, nextScreen(WXEntryActivity::class.java)).setup().get()
        // The entry activity finishes itself once it has passed the response on.
        assertTrue(entry.isFinishing)
    }

    /**
     * Some of the app's tips are toasts with a custom view whose first child holds the text. This
     * helper reads that TextView, while plain toasts are read with getTextOfLatestToast.
     */
    private fun latestTip(): String =
        ((ShadowToast.getLatestToast().view as ViewGroup).getChildAt(0) as TextView).text.toString()

    @Test
    fun weChatLoginAfterConsentLandsOnJoinOrCreate() {
        // freshInstall returns the server, so that the account stored for the login code can be
        // read at the end.
        val server = freshInstall()
        // agree returns the intent the start sent to the login screen, and the screen is built
        // from it.
        val login = Robolectric.buildActivity(LoginActivity::class.java, agree()).setup().get()
        val button = login.findViewById<TextView>(R.id.tvWeChatLogin)
        // the app's name in the font the app ships
        assertNotEquals(TextView(app).typeface, login.findViewById<TextView>(R.id.tv_name).typeface)

        // without the agreement ticked the user is told
        button.performClick()
        assertEquals(app.getString(R.string.mine_please_read_and_check), ShadowToast.getTextOfLatestToast())
        // A refused tap leaves the button enabled, so it can be tapped again once the box is
        // ticked.
        assertTrue(button.isEnabled)
        login.findViewById<View>(R.id.ivAgree).performClick()
        button.performClick()
        // An accepted tap disables the button until a response arrives.
        assertFalse(button.isEnabled)

        // WeChat's refusal: the user is told and stays on the screen
        weChatAnswers(SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL })
        // A cancel shows its tip, enables the button again, leaves the screen open and the user
        // still logged out.
        assertEquals(app.getString(R.string.caldarel_login_wechat_cancel), latestTip())
        assertTrue(button.isEnabled)
        assertFalse(login.isFinishing)
        assertFalse(account.isVip)

        button.performClick()
        // The code "wx-login" is the key under which server.store.accountsByCode holds the
        // account, and its nickname is compared below.
        weChatAnswers(SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK; code = "wx-login"; state = "mqqgallery_auth" })
        // A user who is logged in but has no team is routed to the screen for joining or creating
        // one.
        nextScreen(JoinOrCreateTeamActivity::class.java)
        // isVip is the login flag that AppFromStart.login also waits on.
        assertTrue(account.isVip)
        assertEquals(server.store.accountsByCode["wx-login"]!!.nickname, account.name())
    }

    @Test
    fun settingsOpenPrivacyWithItsKeptPushSwitchAndDeviceInfoThePermissionListAndAbout() {
        val main = mainScreen("settings", "设置队")
        // freshInstall put a random id into Settings.Secure. It is read here to compare with the
        // device screen.
        val androidId = Settings.Secure.getString(app.contentResolver, Settings.Secure.ANDROID_ID)
        main.findViewById<View>(R.id.rbMine).performClick()
        // The tab's content appears after the click's frame, so waitFor idles the main looper
        // until the settings entry exists.
        waitFor("the mine tab") { main.findViewById<View>(R.id.tvSetting) != null }
        main.findViewById<View>(R.id.tvSetting).performClick()
        val settings = Robolectric.buildActivity(SettingActivity::class.java, nextScreen(SettingActivity::class.java)).setup().get()

        settings.privacyItem.performClick()
        val privacy = Robolectric.buildActivity(PrivacySettingActivity::class.java, nextScreen(PrivacySettingActivity::class.java)).setup().get()
        // On a fresh install the push switch starts on.
        assertTrue(privacy.pushSwitch.isSelected)
        privacy.pushSwitch.performClick()
        assertEquals(app.getString(R.string.mine_push_closed), latestTip())
        // kept: the screen opened again shows it off
        assertFalse(Robolectric.buildActivity(PrivacySettingActivity::class.java).setup().get().pushSwitch.isSelected)

        // the device screen shows this device's values; a long press copies one
        privacy.deviceInfoItem.performClick()
        val device = Robolectric.buildActivity(DeviceInfoActivity::class.java, nextScreen(DeviceInfoActivity::class.java)).setup().get()
        // Each row of the device screen shows its value in its tvHint child.
        fun value(row: Int) = device.findViewById<View>(row).findViewById<TextView>(R.id.tvHint).text.toString()
        assertEquals(listOf(Build.MODEL, androidId), listOf(value(R.id.siModel), value(R.id.siAndroidId)))
        // The ROM row holds the release number somewhere in its text, not as its whole text.
        assertTrue(value(R.id.siRomVersion).contains(Build.VERSION.RELEASE))
        device.androidIdItem.performLongClick()
        // The long press puts the Android id into the clipboard's first item.
        assertEquals(androidId, app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString())
        assertEquals("已复制到粘贴板", ShadowToast.getTextOfLatestToast())

        settings.permissionItem.performClick()
        val permissions = Robolectric.buildActivity(PermissionListActivity::class.java, nextScreen(PermissionListActivity::class.java)).setup().get()
        // The list is loaded asynchronously, so the test waits until the adapter holds items
        // before using an index.
        waitFor("the permission list") { permissions.adapter.items.isNotEmpty() }
        // the switch of a permission never asked for asks for it, rather than opening the settings page
        permissions.adapter.onItemSwitchClick(1)
        // Finding the explanation dialog's button shows that the switch started a request. The
        // button is not clicked.
        consentButton(com.tencent.teamgallery.permission.R.string.permission_i_know)
        // No activity was started, so no settings page was opened.
        assertNull(shadowOf(app).nextStartedActivity)

        settings.aboutItem.performClick()
        val about = Robolectric.buildActivity(AboutActivity::class.java, nextScreen(AboutActivity::class.java)).setup().get()
        // The version text is "版本 " followed by the versionName the package manager reports for
        // this app.
        assertEquals("版本 " + app.packageManager.getPackageInfo(app.packageName, 0).versionName, about.versionText.text.toString())
    }

    @Test
    fun userInfoShowsTheAccountAndLogoutReturnsToLogin() {
        val main = mainScreen("user-info", "信息队")
        // The stored account for this login code holds the nickname the info screen must show.
        val stored = BackendServer.start().store.accountsByCode["user-info"]!!
        main.findViewById<View>(R.id.rbMine).performClick()
        waitFor("the mine tab") { main.findViewById<View>(R.id.siUser) != null }
        main.findViewById<View>(R.id.siUser).performClick()

        val info = Robolectric.buildActivity(UserInfoActivity::class.java, nextScreen(UserInfoActivity::class.java)).setup().get()
        assertEquals(stored.nickname, info.findViewById<TextView>(R.id.tvName).text.toString())
        info.findViewById<View>(R.id.tvLogout).performClick()
        // Logout first asks in a dialog, and mine_exit is the button that confirms it.
        consentButton(R.string.mine_exit).performClick()
        nextScreen(LoginActivity::class.java)
        assertTrue(info.isFinishing)
        // After logout the account is cleared: not VIP and an empty token.
        assertFalse(account.isVip)
        assertEquals("", account.token)
    }

    @Test
    fun aSessionTheServerForgotEndsInTheTimeoutDialogAndLogin() {
        // These are mainScreen's steps taken one by one, so that the ActivityController is kept
        // for pause and resume.
        freshInstall()
        agree()
        login("expiring")
        createTeam("过期队")
        splash()
        val screen = Robolectric.buildActivity(MainActivity::class.java, nextScreen(MainActivity::class.java)).setup()
        val main = screen.get()
        // This clears the server's sessions while the app still holds its key.
        BackendServer.start().store.accountsByKey.clear()

        // back to the app: the main screen refreshes its team, and the server no longer knows the key
        screen.pause().resume()
        waitFor("the local logout") { account.token == "" }
        // consentButton throws while no dialog shows the text, so runCatching turns it into a
        // poll.
        waitFor("the timeout dialog") { runCatching { consentButton(R.string.account_login_timeout) }.isSuccess }
        consentButton(R.string.account_enter).performClick()
        nextScreen(LoginActivity::class.java)
        // Entering login finishes the main screen.
        assertTrue(main.isFinishing)
    }
}
