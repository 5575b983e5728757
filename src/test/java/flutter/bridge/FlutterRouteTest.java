/*
 * Checks under Robolectric that navigating the shared UriRouter to a path that nothing handles
 * starts no activity. setUp installs the fallback interceptor, the FlutterBoost plugin delegate
 * and Boost's activity lifecycle callbacks, then builds a plain Activity. tearDown resets the
 * router and ARouter, because the holder instance keeps its path and interceptor between tests.
 */
package flutter.bridge;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.idlefish.flutterboost.FlutterBoost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        // Registered before the activity is built, so the callbacks see current being created and
        // resumed.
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
    public void anUnknownRouteOutsideFlutterOpensNothing() {
        router.path = "/album/no_such_page";
        router.navigate();
        // current is the only activity built here, so a null next-started intent means the
        // navigation launched nothing.
        assertNull(shadowOf(current).getNextStartedActivity());
    }
}
