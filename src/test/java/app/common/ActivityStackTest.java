/*
 * Checks that ActivityStack, fed by ActivityLifecycleCallbacks registered on the Robolectric
 * application, keeps the newest live activity on top and falls back to the one before it when the
 * top is destroyed. It also checks that finishActivitiesAbove finishes the other tracked
 * activities and leaves only the given one in the list.
 */
package app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ActivityStackTest {
    @Before
    public void setUp() {
        // The list is static, so activities from an earlier test would otherwise still count.
        ActivityStack.activities.clear();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(
                new ActivityLifecycleCallbacks(ActivityStack.getInstance()));
    }

    @Test
    public void tracksTheTopActivityAndFinishesTheOlderOnes() {
        assertNull(ActivityStack.getTopActivity());
        ActivityController<Activity> splash = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> login = Robolectric.buildActivity(Activity.class).setup();
        assertSame(login.get(), ActivityStack.getTopActivity());
        // Destroying the top activity drops it from the stack, so the older splash activity is on
        // top again.
        login.pause().stop().destroy();
        assertSame(splash.get(), ActivityStack.instance.getTopActivity());

        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityStack.finishActivitiesAbove(main);
        assertTrue(splash.get().isFinishing());
        assertFalse(main.isFinishing());
        assertEquals(Collections.singletonList(main), ActivityStack.activities);
    }
}
