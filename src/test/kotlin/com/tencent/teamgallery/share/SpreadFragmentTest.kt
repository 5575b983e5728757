package com.tencent.teamgallery.share

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.crash.CommonUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The share tab as the main page's adapter adds it: the Flutter page share_list in a white container. */
@RunWith(RobolectricTestRunner::class)
class SpreadFragmentTest {
    @Test
    fun theShareTabOpensTheFlutterContainer() {
        CommonUtils.application = RuntimeEnvironment.getApplication()
        val main = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val tab = SpreadFragment::class.java.getDeclaredConstructor().newInstance()
        tab.arguments = Bundle().apply {
            putString("cached_engine_id", "flutter_boost_default_engine")
            putString("url", "share_list")
        }
        main.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()

        assertEquals(true, tab.isResumed)
        assertEquals(Color.WHITE, (tab.requireView().background as ColorDrawable).color)
    }
}
