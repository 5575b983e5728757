package app.demo;

import android.view.View;

import com.tencent.teamgallery.base.demo.DemoActivity;

/**
 * Holds no state, so the shared INSTANCE can be set on any number of views.
 */
public final class DemoClickListener implements View.OnClickListener {
    public static final DemoClickListener INSTANCE = new DemoClickListener();

    @Override
    public final void onClick(View view) {
        // only touches the activity class; the value is not used
        int initMarker = DemoActivity.initMarker;
    }
}
