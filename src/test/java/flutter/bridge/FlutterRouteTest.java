package flutter.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.idlefish.flutterboost.FlutterBoost;
import com.tencent.teamgallery.flutter.base.FlutterBaseActivity;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.crash.CommonUtils;
import app.router.UriRouter;

@RunWith(RobolectricTestRunner.class)
public class FlutterRouteTest {
    private final UriRouter router = UriRouter.Holder.instance;
    private Activity current;

    @Before
    public void setUp() {
        CommonUtils.application = RuntimeEnvironment.getApplication();
        ARouter.openDebug();
        ARouter.init(RuntimeEnvironment.getApplication());
        // As the start's flutter task sets them up.
        router.interceptor = new FlutterFallbackInterceptor();
        FlutterBoost boost = FlutterBoost.instance();
        boost.getPlugin().setDelegate(new FlutterRouteHandler());
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(boost.new BoostActivityLifecycle(false));
        current = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        router.reset();
        router.interceptor = null;
        ARouter.getInstance().destroy();
    }

    @Test
    public void anUnknownFlutterRouteOpensThatFlutterPageWithItsExtras() {
        Bundle extras = new Bundle();
        extras.putString("unionId", "u1");
        extras.putInt("request_code", 3);
        router.path = "/flutter/member_info";
        router.extras = extras;
        router.navigate();

        ShadowActivity.IntentForResult result = shadowOf(current).getNextStartedActivityForResult();
        assertEquals(3, result.requestCode);
        Intent started = result.intent;
        assertEquals(FlutterBaseActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("member_info", started.getStringExtra("url"));
        FlutterBaseActivity page = Robolectric.buildActivity(FlutterBaseActivity.class, started).setup().get();
        Map<String, Object> params = page.getUrlParams();
        assertEquals("u1", params.get("unionId"));
        assertEquals(false, params.get("debug"));
        assertEquals(false, params.get("logEnabled"));
    }

    @Test
    public void anUnknownRouteOutsideFlutterOpensNothing() {
        router.path = "/album/no_such_page";
        router.navigate();
        assertNull(shadowOf(current).getNextStartedActivity());
    }
}
