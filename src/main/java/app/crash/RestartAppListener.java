/*
 * Click handler on the crash detail screen that sends the user to the home screen and then kills
 * the app's own process.
 */
package app.crash;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.tencent.teamgallery.crash.CrashInfoDetailActivity;

public final class RestartAppListener implements View.OnClickListener {
    public final CrashInfoDetailActivity activity;

    public RestartAppListener(CrashInfoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Activity activity = this.activity;

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addCategory(Intent.CATEGORY_HOME);
        activity.startActivity(intent);
        // Nothing after killProcess runs in this process.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
