package com.tencent.teamgallery.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.tencent.teamgallery.widget.TeamTitleBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.crash.CommonUtils;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    @Before
    public void setUp() {
        CommonUtils.application = RuntimeEnvironment.getApplication();
    }

    private static Intent page(Class<?> activity, String url, String title) {
        return new Intent(RuntimeEnvironment.getApplication(), activity).putExtra("url", url).putExtra("title", title);
    }

    @Test
    public void thePlainPageLoadsItsUrlUnderItsTitleAndClosesWithoutOne() {
        CommonH5Activity shown = Robolectric.buildActivity(CommonH5Activity.class,
                page(CommonH5Activity.class, "https://docs.example/agreement", "用户协议")).setup().get();
        WebView web = shown.findViewById(R.id.wvContent);
        assertEquals("https://docs.example/agreement", shadowOf(web).getLastLoadedUrl());
        assertEquals("用户协议", ((TeamTitleBar) shown.findViewById(R.id.teamTitle)).getTitleView().getText().toString());

        CommonH5Activity empty = Robolectric.buildActivity(CommonH5Activity.class,
                page(CommonH5Activity.class, null, null)).setup().get();
        assertTrue(empty.isFinishing());
    }
}
