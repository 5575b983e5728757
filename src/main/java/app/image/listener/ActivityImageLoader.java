package app.image.listener;

import android.app.Activity;

import g.d.a.f;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityImageLoader {

    /**
     * This is one shared instance, so each bindActivity call overwrites requestManager and the
     * last bound activity wins.
     */
    public static ActivityImageLoader instance = new ActivityImageLoader();

    public f requestManager;

    public static final ActivityImageLoader bindActivity(final Activity activity) {

        Intrinsics.checkNotNullParameter(activity, "activity");
        instance.requestManager = g.d.a.b.b(activity).g_4.e(activity);
        return instance;
    }

}
