/*
 * Takes the permission-state map returned by a channel call and builds the three rows of the
 * permission list activity. The rows are storage, phone identity and camera, with ids 0, 1 and 2
 * and a localized title and description each. A state missing from the map counts as enabled. The
 * finished list goes to a PermissionListUpdater posted on the activity's lifecycle handler, which
 * swaps it into the adapter. Error and not-implemented replies do nothing, so the list stays as it
 * was.
 */
package app.permission;

import com.tencent.teamgallery.flutter.channel.ChannelManager;
import com.tencent.teamgallery.flutter.channel.flutter2native.PermissionDef;
import com.tencent.teamgallery.permission.R;
import com.lanvevan.teamgallery.permission.PermissionListActivity;

import app.crash.CommonUtils;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class PermissionListCallback implements ChannelManager.Result {

    public final PermissionListActivity activity;

    @Override
    @SuppressWarnings("unchecked")
    public void success(Object obj) {
        HashMap<String, Object> result = (HashMap<String, Object>) obj;
        // A null reply skips all work and posts no update.
        if (result != null) {
            Object obj2;
            Object obj3;
            List permissionList = new ArrayList();
            String permissionName = activity.getString(R.string.permission_sd_card);
            Intrinsics.checkNotNullExpressionValue(permissionName, "getString(R.string.permission_sd_card)");
            String permissionDesc = activity.getString(R.string.permission_img_down_and_upload);
            Intrinsics.checkNotNullExpressionValue(permissionDesc, "getString(R.string.permission_img_down_and_upload)");
            // The incoming parameter is reused to hold the storage state. A missing key defaults
            // to true, so that row shows as enabled. A value that is not a Boolean would make the
            // cast below throw.
            obj = result.get(PermissionDef.SAVE_FILE);
            if (obj == null) {
                obj = true;
            }
            Intrinsics.checkNotNullExpressionValue(obj, "result[PermissionDef.SAVE_FILE] ?: true");
            // The order of the adds sets the display order, with storage first.
            permissionList.add(new PermissionItem2(0, permissionName, permissionDesc, ((Boolean) obj).booleanValue()));
            permissionName = activity.getString(R.string.permission_get_phone_id);
            Intrinsics.checkNotNullExpressionValue(permissionName, "getString(R.string.permission_get_phone_id)");
            permissionDesc = activity.getString(R.string.permission_your_account_is_safe);
            Intrinsics.checkNotNullExpressionValue(permissionDesc, "getString(R.string.permi\u2026ion_your_account_is_safe)");
            obj2 = result.get(PermissionDef.PHONE_ID);
            if (obj2 == null) {
                obj2 = true;
            }
            Intrinsics.checkNotNullExpressionValue(obj2, "result[PermissionDef.PHONE_ID] ?: true");
            permissionList.add(new PermissionItem2(1, permissionName, permissionDesc, ((Boolean) obj2).booleanValue()));
            permissionName = activity.getString(R.string.permission_camera);
            Intrinsics.checkNotNullExpressionValue(permissionName, "getString(R.string.permission_camera)");
            permissionDesc = activity.getString(R.string.permission_get_your_img);
            Intrinsics.checkNotNullExpressionValue(permissionDesc, "getString(R.string.permission_get_your_img)");
            obj3 = result.get(PermissionDef.CAMERA);
            if (obj3 == null) {
                obj3 = true;
            }
            Intrinsics.checkNotNullExpressionValue(obj3, "result[PermissionDef.CAMERA] ?: true");
            permissionList.add(new PermissionItem2(2, permissionName, permissionDesc, ((Boolean) obj3).booleanValue()));
            // The rows are built here but installed by a posted Runnable, so the adapter's list
            // changes only when the handler runs the update, not during this call.
            CommonUtils.createLifecycleHandler(activity).post(new PermissionListUpdater(this, permissionList));
        }
    }

    @Override
    public void error(String errorCode, String errorMessage, Object errorDetails) {
    }

    @Override
    public void notImplemented() {
    }

    public PermissionListCallback(PermissionListActivity activity) {
        this.activity = activity;
    }
}
