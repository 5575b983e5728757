/*
 * Checks TipToastUtils' two kinds of tip. An inside tip is a view tree added to the content root
 * of ActivityStack's top activity; a later tip restyles it in place, hideTip removes it, and a
 * loading tip runs one ValueAnimator for its spinner. An outside tip is a toast built on the
 * application context. setUp clears the stack and feeds it lifecycle callbacks so the top activity
 * is known.
 */
package app.toast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.teamgallery.widget.toast.TipType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.common.ActivityLifecycleCallbacks;
import app.common.ActivityStack;
import app.crash.CommonUtils;

@RunWith(RobolectricTestRunner.class)
public class TipToastUtilsTest {
    @Before
    public void setUp() {
        CommonUtils.application = RuntimeEnvironment.getApplication();
        ActivityStack.activities.clear();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(
                new ActivityLifecycleCallbacks(ActivityStack.INSTANCE));
    }

    /** The tip's text view: content root, then the full-size wrapper, then the bottom strip. */
    private static TextView tipOf(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The wrapper is the content root's first child, the strip is the wrapper's first child,
        // and the text is the strip's first child; the tip's colour is set on the strip.
        ViewGroup strip = (ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        return (TextView) strip.getChildAt(0);
    }

    /** A loading tip just shown: its spinner runs beside the animators already running until the action restyles or removes the tip. */
    private static void spinsUntil(int animators, Runnable action) {
        // The new spinner adds exactly one running animator, and the action must stop it.
        assertEquals(animators + 1, ValueAnimator.getCurrentAnimationsCount());
        action.run();
        assertEquals(animators, ValueAnimator.getCurrentAnimationsCount());
    }

    @Test
    public void insideTipGoesOnTheTopActivityIsRestyledInPlaceAndHideTipRemovesIt() {
        Activity below = Robolectric.buildActivity(Activity.class).setup().get();
        Activity top = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup content = top.findViewById(android.R.id.content);
        // Baseline count, since animators may already be running before any tip is shown.
        int animators = ValueAnimator.getCurrentAnimationsCount();

        // The true flag puts the tip inside the activity, and only the top activity gets it.
        TipToastUtils.showTip("删除中", TipType.TYPE_LOADING, true, null, null);
        assertEquals(0, ((ViewGroup) below.findViewById(android.R.id.content)).getChildCount());
        assertEquals("删除中", tipOf(top).getText().toString());

        spinsUntil(animators, () -> TipToastUtils.showTip("删除成功", TipType.TYPE_GREEN, true, null, null));
        // Still one child: the green tip reused the loading tip's views rather than adding new
        // ones.
        assertEquals(1, content.getChildCount());
        TextView tip = tipOf(top);
        assertEquals("删除成功", tip.getText().toString());
        assertEquals(Color.parseColor("#29CC85"), ((ColorDrawable) ((View) tip.getParent()).getBackground()).getColor());

        TipToastUtils.hideTip();
        assertEquals(0, content.getChildCount());
        TipToastUtils.showTip("删除中", TipType.TYPE_LOADING, true, null, null);
        spinsUntil(animators, TipToastUtils::hideTip);
    }

    @Test
    public void outsideTipIsAToastWithTheTextThatOutlivesTheActivity() {
        Robolectric.buildActivity(Activity.class).setup();
        // the first tip of the process builds the toast, kept for the later ones
        TipToastUtils.INSTANCE.setToast(null);
        TipToastUtils.showSimpleTip("网络异常，请检查后重试", TipType.TYPE_RED);
        // The toast's view is a group whose first child is the text; because that text uses the
        // application context, it can outlive the activity.
        TextView text = (TextView) ((ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(0);
        assertEquals("网络异常，请检查后重试", text.getText().toString());
        assertSame(RuntimeEnvironment.getApplication(), text.getContext());
    }
}
