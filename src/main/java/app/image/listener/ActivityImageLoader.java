/*
 * Binds a shared singleton to a Glide request manager tied to the given activity's lifecycle and
 * returns that singleton.
 */
package app.image.listener;

import android.app.Activity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityImageLoader {

    public static ActivityImageLoader instance = new ActivityImageLoader();

    public RequestManager requestManager;

    public static final ActivityImageLoader bindActivity(final Activity activity) {

        Intrinsics.checkNotNullParameter(activity, "activity");
        // Each call overwrites the one shared field, so the most recently bound activity serves
        // every holder of instance.
        instance.requestManager = Glide.with(activity);
        return instance;
    }

}
