/*
 * Shows the update dialog for a given activity and command when its handler receives message 1.
 * The confirm action receives this object so it can reach the same activity and command.
 */
package app.update2;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import app.lambda.DialogHelper;
import app.lambda.model.ActionHandler;
import app.gallavia.GallaViaUploadController;

import com.tencent.teamgallery.push.R;
import com.tencent.teamgallery.push.update.softupdate.SoftUpdateCloudCmd;

public class UpdateDialogHandler {

    public Activity activity;

    public SoftUpdateCloudCmd updateCmd;

    public void setOtherParams(Activity activity, SoftUpdateCloudCmd updateCmd) {
        this.activity = activity;
        this.updateCmd = updateCmd;
    }

    /**
     * Bound to the Looper of the thread that constructs this object; the fields are read when the
     * message is handled, so they must be set before then.
     */
    public final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                default:
                    break;
                case 2:
                    SoftUpdateCloudCmd cmd = updateCmd;
                    break;
                case 1:
                    // Without a command, no dialog is shown and nothing is reported.
                    if (updateCmd == null) {
                        return;
                    }
                    GallaViaUploadController.addItem(1600089);
                    // The confirm button runs UpdateClickAction with this handler object, and the
                    // dismiss button runs the shared CloseReportAction.
                    DialogHelper dialogHelper = new DialogHelper(activity);
                    dialogHelper
                        .setPictureDialog(R.drawable.widget_head_update, "发现新版本", updateCmd.newFeature, new ActionHandler("立即更新", new UpdateClickAction(UpdateDialogHandler.this)),
                            new ActionHandler("暂不更新", CloseReportAction.INSTANCE)
                            , false
                            , 3)
                        ;
                    break;
            }
            return;
        }
    };
}
