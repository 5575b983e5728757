/*
 * Handles the confirm click of an update dialog, using the SoftUpdateCloudCmd held by its
 * UpdateDialogHandler. Without mounted external storage it opens the command's url in a viewing
 * activity. Otherwise it starts the download notification and shows a tip, unless
 * UpdateNotifier.downloading shows a download is already running. In every case the dialog is then
 * dismissed and 1600090 is passed to GallaViaUploadController.addItem.
 */
package app.update2;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.tencent.teamgallery.push.update.softupdate.SoftUpdateCloudCmd;
import com.tencent.teamgallery.widget.toast.TipType;

import app.crash.CommonUtils;
import app.lambda.DialogHelper;
import app.gallavia.GallaViaUploadController;
import app.toast.TipToastUtils;

import kotlin.jvm.functions.Function1;

public final class UpdateClickAction implements Function1 {
    public final UpdateDialogHandler context;

    @Override
    public final Object invoke(Object obj) {
        UpdateDialogHandler handler = this.context;
        DialogHelper dialog = (DialogHelper) obj;
        SoftUpdateCloudCmd cmd = handler.updateCmd;
        int pversion = cmd.newVersion.pversion;
        if (!Environment.getExternalStorageState().equals("mounted")) {
            // No external storage: open the url instead of downloading
            String url = cmd.url;
            // A null or empty url opens nothing, but the dialog still closes below.
            if (url != null && url.length() != 0) {
                Uri uri = Uri.parse(cmd.url);
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // NEW_TASK is required because the activity is started from the application
                // context rather than from an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                CommonUtils.application.startActivity(intent);
            }
        } else if (!UpdateNotifier.downloading) {
            new UpdateNotifier().showNotification(cmd, true, true);
            TipToastUtils.showSimpleTip("下载中...", TipType.TYPE_WHITE);
        }

        dialog.dismiss();
        GallaViaUploadController.addItem(1600090);
        return null;
    }

    public UpdateClickAction(UpdateDialogHandler context) {
        this.context = context;
    }
}
