/*
 * On click, launches the app named by the adapter's packageName in a new task when it has a launch
 * intent, then dismisses the privilege dialog when the adapter has a listener.
 */
package app.vip.pay;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.tencent.ep.vipui.api.privilege.PrivilegeDialog;


public class LaunchAppClickListener implements View.OnClickListener {

    public PrivilegeAdapter adapter;

    @Override
    public void onClick(View v) {
        final Context context = adapter.context;
        String packageName = adapter.data.packageName;
        PackageManager manager = context.getPackageManager();
        Intent intent = manager.
                getLaunchIntentForPackage(packageName);
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher activity; nothing starts then.
        if (intent != null) {
            // NEW_TASK is required when the context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        // The listener is cast to PrivilegeDialog.DialogCallback, so any other listener type
        // throws ClassCastException.
        if (null != adapter.listener) {
            ((PrivilegeDialog.DialogCallback) adapter.listener).dialog.dismiss();
        }
    }

}
