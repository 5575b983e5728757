package app.vipcenter.page;

import android.app.Activity;
import android.content.Intent;

/**
 * Receives the Activity together with the request code and the result Intent.
 */
public interface ActivityResultHandler {
    void handleActivityResult(Activity activity, int requestCode, Intent resultIntent);
}
