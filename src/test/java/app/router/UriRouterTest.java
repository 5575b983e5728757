/*
 * Checks UriRouter's shared instance: build() turns the uri's query values into typed extras, and
 * navigating to a path with no route hands the postcard to the router's interceptor. ARouter is
 * set up before each test and destroyed after it, and the router is reset, because both keep state
 * between tests.
 */
package app.router;

import static org.junit.Assert.assertEquals;

import android.net.Uri;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UriRouterTest {
    private final UriRouter router = UriRouter.Holder.instance;

    @Before
    public void setUp() {
        // ARouter's state is static and outlives a test; destroy() below works only in debug mode.
        ARouter.openDebug();
        ARouter.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        router.reset();
        router.interceptor = null;
        ARouter.getInstance().destroy();
    }

    @Test
    public void buildTypesTheQueryValuesOfTheUri() {
        // The test expects each type to follow from the value: TRUE a Boolean, 7 an int,
        // 3000000000 a long because it exceeds the int range, 1.5 a double, and abc a String.
        router.uri = Uri.parse("teamgallery://app/album/album_photo?b=TRUE&i=7&l=3000000000&d=1.5&s=abc");
        Bundle extras = router.build().getExtras();
        assertEquals(Boolean.TRUE, extras.get("b"));
        assertEquals(7, extras.get("i"));
        assertEquals(3000000000L, extras.get("l"));
        assertEquals(1.5, extras.get("d"));
        assertEquals("abc", extras.get("s"));
    }

    @Test
    public void aLostRouteReachesTheLostRouteCallback() {
        List<String> lost = new ArrayList<>();
        router.interceptor = postcard -> lost.add(postcard.getPath());
        router.path = "/flutter/member_mgr_page";
        router.navigate();
        assertEquals(Collections.singletonList("/flutter/member_mgr_page"), lost);
    }
}
