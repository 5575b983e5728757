/*
 * Checks that MaxHeightRecyclerView reads android:maxHeight from its attributes and clamps the
 * measured height to it: an exact 800 px is cut to 500 px, while an exact 400 px stays at 400.
 */
package com.tencent.teamgallery.widget;

import static org.junit.Assert.assertEquals;

import android.view.View.MeasureSpec;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MaxHeightRecyclerViewTest {

    @Test
    public void capsTheHeightAtMaxHeight() {
        MaxHeightRecyclerView view = new MaxHeightRecyclerView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(android.R.attr.maxHeight, "500px").build());
        // Both dimensions are EXACTLY, so any height other than the given one must come from the
        // cap.
        view.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY));
        assertEquals(500, view.getMeasuredHeight());
        view.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY));
        assertEquals(400, view.getMeasuredHeight());
    }
}
