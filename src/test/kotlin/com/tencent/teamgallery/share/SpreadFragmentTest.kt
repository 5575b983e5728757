/*
 * Checks the share tab and a /flutter/ route from the main screen of a logged-in user. After the
 * tab click the main looper is idled, so the fragment transaction commits before SpreadFragment is
 * looked up. The route part sets UriRouter's extras and path as a caller would. It then reads the
 * activity started for result and builds FlutterBaseActivity from it to check the parameters
 * passed to the Flutter page.
 */
package com.tencent.teamgallery.share

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Looper
import android.widget.RadioButton
import app.router.UriRouter
import com.tencent.teamgallery.R
import com.tencent.teamgallery.flutter.base.FlutterBaseActivity
import com.tencent.teamgallery.start.AppFromStart
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The Flutter container from the main screen: the share tab shows the Flutter page share_list in a
 * white container, and a /flutter/x route no native page takes opens the Flutter page x.
 */
@RunWith(RobolectricTestRunner::class)
class SpreadFragmentTest {
    @After
    fun tearDown() = AppFromStart.uninstall()

    @Test
    fun theShareTabAndAFlutterRouteOpenTheFlutterContainer() {
        val main = AppFromStart.mainScreen("auth-flutter", "分享队")
        main.findViewById<RadioButton>(R.id.rbShare).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // single fails unless exactly one SpreadFragment was added.
        val tab = main.supportFragmentManager.fragments.filterIsInstance<SpreadFragment>().single()
        assertEquals(true, tab.isResumed)
        assertEquals("share_list", tab.requireArguments().getString("url"))
        assertEquals(Color.WHITE, (tab.requireView().background as ColorDrawable).color)

        // as the member manager opens a member's page
        val router = UriRouter.Holder.instance
        router.extras = Bundle().apply {
            putString("unionId", "u1")
            // request_code makes the route start the activity for a result with this code, checked
            // as 3 below.
            putInt("request_code", 3)
        }
        router.path = "/flutter/member_info"
        router.navigate()
        val started = shadowOf(main).nextStartedActivityForResult
        assertEquals(3, started.requestCode)
        assertEquals(FlutterBaseActivity::class.java.name, started.intent.component!!.className)
        assertEquals("member_info", started.intent.getStringExtra("url"))
        val params = Robolectric.buildActivity(FlutterBaseActivity::class.java, started.intent).setup().get().urlParams
        assertEquals("u1", params["unionId"])
        // debug and logEnabled are in the parameters even though the extras did not set them, and
        // both are false.
        assertEquals(false, params["debug"])
        assertEquals(false, params["logEnabled"])
    }
}
