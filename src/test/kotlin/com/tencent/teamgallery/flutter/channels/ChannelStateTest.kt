/*
 * Checks the answers of the app's Flutter method channels after a fresh install has reached the
 * main screen of a logged-in user. dartCall and dartSend hand a MethodCall to the cached engine's
 * executor the way the Dart side does, and then read what the Result callback stored. The first
 * test seeds an account in BackendServer's store and waits for the team members to load. It then
 * compares the team and account channels' answers with TeamManager and AccountBridge, and drives
 * the photo channel into the picker library's screens. The second test checks the answer to a
 * permission request where one permission is already granted and one is denied.
 */
package com.tencent.teamgallery.flutter.channels

import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.provider.MediaStore
import backend.BackendServer
import com.luck.picture.lib.PictureSelectorActivity
import com.luck.picture.lib.PictureSelectorCameraEmptyActivity
import com.luck.picture.lib.config.PictureSelectionConfig
import backend.Store
import com.tencent.teamgallery.flutter.channel.flutter2native.IAccount
import com.tencent.teamgallery.flutter.channel.flutter2native.IPermission
import com.tencent.teamgallery.flutter.channel.flutter2native.IPhoto
import com.tencent.teamgallery.flutter.channel.flutter2native.PermissionDef
import com.tencent.teamgallery.flutter.channel.flutter2native.ITeamInfoGetter
import com.tencent.teamgallery.start.AppFromStart
import com.tencent.teamgallery.start.AppFromStart.dartCall
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import service.ServiceLocator
import service.account.AccountBridge
import service.team.TeamManager

/** Channel calls as the Dart side makes them on the engine the start set up, answered from the app's state. */
@RunWith(RobolectricTestRunner::class)
class ChannelStateTest {
    /**
     * Runs after every test so that the stored consent, registered screens and ARouter state of
     * this test's start do not reach the next test's application.
     */
    @After
    fun tearDown() = AppFromStart.uninstall()

    @Test
    fun theChannelsAnswerTheCurrentTeamItsMembersAndTheUsersHeadImage() {
        // The account has to be in the store before mainScreen logs in with the code
        // "auth-channels", so that the login picks up this nickname and head image.
        // BackendServer.start() hands back the server that serves the whole run.
        BackendServer.start().store.accountsByCode["auth-channels"] = Store.Account().apply {
            unionId = "union-channels"
            openId = "open-channels"
            nickname = "头像用户"
            headUrl = "https://head.example/u.png"
        }
        AppFromStart.mainScreen("auth-channels", "蓝队")
        val teams = ServiceLocator.get(TeamManager::class.java)
        // The member list fills in after the team is created. Without this wait, getTeamMembers
        // over the channel could answer an empty list and the avatar check below would fail.
        AppFromStart.waitFor("the team's members") { teams.getTeamMembers(teams.currentTeam.teamId).isNotEmpty() }
        val teamId = teams.currentTeam.teamId

        // Each dartCall polls with waitFor until the Result is called. A reply that never comes
        // fails after 1000 rounds of about 26 ms each.
        assertEquals(teamId, dartCall(ITeamInfoGetter::class.java, "getCurrentTeamId"))
        assertEquals(arrayListOf(teamId), dartCall(ITeamInfoGetter::class.java, "getAllTeamIdList"))
        assertTrue((dartCall(ITeamInfoGetter::class.java, "getTeamInfo", teamId) as String).contains("蓝队"))
        // The member list comes back as a string that holds the logged-in user's avatar URL, which
        // is enough to show that the user is listed.
        assertTrue((dartCall(ITeamInfoGetter::class.java, "getTeamMembers", teamId) as String)
            .contains(ServiceLocator.get(AccountBridge::class.java).avatarUrl))
        // an id that is no member of the team is answered with nothing found
        assertEquals("", dartCall(ITeamInfoGetter::class.java, "getMemberInfo", teamId, "union-not-a-member"))
        // The head image reaches the channel from the seeded account's headUrl, through the login.
        assertEquals("https://head.example/u.png", dartCall(IAccount::class.java, "getUserImage"))
        // The channel does not handle this method, so Result.notImplemented sets the marker string
        // that dartSend uses.
        assertEquals("not implemented", dartCall(ITeamInfoGetter::class.java, "getTeamName"))

        // The camera and storage permissions are granted here, and the picker screens are then
        // expected to start.
        shadowOf(AppFromStart.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE)
        // the page's photo button: a pick the user cancels is answered as nothing found
        val pick = AppFromStart.dartSend(IPhoto::class.java, "selectPhoto")
        // nextScreen only takes the started intent and checks its class. The picker activity is
        // not built; only its static listener is called below.
        AppFromStart.nextScreen(PictureSelectorActivity::class.java)
        // The listener is the callback the pick registered in PictureSelectionConfig, and calling
        // onCancel acts as the user backing out.
        PictureSelectionConfig.listener.onCancel()
        // A cancelled pick is answered through Result.error, which dartSend turns into an
        // AssertionError object. The error is returned as a value, not thrown.
        AppFromStart.waitFor("the answer to the cancelled pick") { pick() is AssertionError }
        Thread.sleep(800) // the picker library ignores an open within 800 ms of the last

        // the page's camera button: the picker's camera screen asks the phone's camera app for a photo into its file
        shadowOf(AppFromStart.app.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera"; name = "camera.Capture" } })
        // This call is not awaited, because it is only answered once a photo is taken, and this
        // test takes none.
        AppFromStart.dartSend(IPhoto::class.java, "takePhoto")
        // The camera screen is built from the intent the channel started, so that its onCreate
        // sees the same extras.
        val camera = Robolectric.buildActivity(PictureSelectorCameraEmptyActivity::class.java,
            AppFromStart.nextScreen(PictureSelectorCameraEmptyActivity::class.java)).setup().get()
        // With the resolve info added above, an app exists for ACTION_IMAGE_CAPTURE, and the
        // intent the camera screen started can be read from its shadow.
        val capture = shadowOf(camera).nextStartedActivity
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.action)
        // EXTRA_OUTPUT carries the Uri of the file the camera app is to write the photo into.
        assertNotNull(capture.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT))
    }

    @Test
    fun aPermissionRequestIsAnsweredForEachPermissionAskedForGrantedBeforeOrNot() {
        val main = AppFromStart.mainScreen("auth-permissions", "权限队")
        shadowOf(AppFromStart.app).grantPermissions(Manifest.permission.CAMERA)
        // CAMERA is granted before the request and PHONE_ID is not, so the answer should hold one
        // true and one false.
        val answer = AppFromStart.dartSend(IPermission::class.java, "request", arrayListOf(PermissionDef.CAMERA, PermissionDef.PHONE_ID))
        // The app's explanation dialog comes first, and the system's request only starts after its
        // button is clicked.
        AppFromStart.consentButton(com.tencent.teamgallery.permission.R.string.permission_i_know).performClick()
        AppFromStart.waitFor("the system's permission dialog") { shadowOf(main).lastRequestedPermission != null }
        // the user denies the one not yet granted
        val asked = shadowOf(main).lastRequestedPermission
        // The grant results are read back with checkSelfPermission, so the permission that was not
        // granted reports as denied without the test naming it.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            asked.requestedPermissions.map { main.checkSelfPermission(it) }.toIntArray())
        // Unit is dartSend's value for "no answer yet".
        AppFromStart.waitFor("the answer") { answer() != Unit }
        // The map has an entry for each permission asked for, including the one granted before the
        // request.
        assertEquals(hashMapOf(PermissionDef.CAMERA to true, PermissionDef.PHONE_ID to false), answer())
    }
}
