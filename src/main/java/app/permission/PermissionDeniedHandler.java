/*
 * Tells the user which permissions they denied and must enable in system settings. It turns each
 * denied permission string into a readable label through the PermissionImpl helper and joins the
 * labels with spaces. It then inserts them into a localized message and shows that message as a
 * red tip toast. Nothing is called on the ForwardScope it receives, so this callback opens no
 * settings screen itself.
 */
package app.permission;

import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.request.ForwardScope;
import com.tencent.teamgallery.permission.R;
import com.tencent.teamgallery.widget.toast.TipType;

import app.crash.CommonUtils;
import app.toast.TipToastUtils;
import app.util.AppUtils;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import java.util.List;

public final class PermissionDeniedHandler implements ForwardToSettingsCallback {

    public final PermissionImpl helper;

    @Override
    public final void onForwardToSettings(ForwardScope permissionBuilder, List<String> deniedList) {
        Intrinsics.checkNotNullParameter(permissionBuilder, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(deniedList, "deniedList");
        // Starts with one space and adds a space after each label, so labels A and B give " A B ".
        // An empty list leaves just the single space.
        String permissionTip = " ";
        for (String it : deniedList) {
            Intrinsics.checkNotNullExpressionValue(it, "it");
            permissionTip = AppUtils.newBuilderOf(permissionTip).append(helper.getPermissionLabel(it)).append(" ").toString();
        }
        String format = CommonUtils.application.getString(R.string.permission_can_not_get_permission);
        Intrinsics.checkNotNullExpressionValue(format, "ContextUtils.getAppConte\u2026n_can_not_get_permission)");
        String str2 = String.format(format, Arrays.copyOf(new Object[]{permissionTip}, 1));
        Intrinsics.checkNotNullExpressionValue(str2, "java.lang.String.format(format, *args)");
        TipToastUtils.showTip(str2, TipType.TYPE_RED, false, null, null);
    }

    public PermissionDeniedHandler(PermissionImpl helper) {
        this.helper = helper;
    }
}
