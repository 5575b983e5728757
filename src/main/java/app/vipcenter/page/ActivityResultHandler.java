package app.vipcenter.page;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the Intent from the Activity, with the request code.
 */
public interface ActivityResultHandler {
    void launch(Activity activity, int requestCode, Intent intent);
}
