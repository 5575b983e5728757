/*
 * Sends the outcome of a permission request back through a channel result. Each granted permission
 * string maps to true and each denied one to false. The key is the first entry that the owner's
 * toPermissionDefs returns for that single permission. The finished map is sent with one success
 * call.
 */
package app.permission;

import com.permissionx.guolindev.callback.RequestCallback;
import com.tencent.teamgallery.flutter.channel.ChannelManager;

import app.log.LogUtil;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.List;

public final class PermissionGrantedHandler implements RequestCallback {

    public final PermissionImpl owner;
    public final ChannelManager.Result result;

    @Override
    public final void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
        Intrinsics.checkNotNullParameter(grantedList, "grantedList");
        Intrinsics.checkNotNullParameter(deniedList, "deniedList");
        // The list returned here is discarded; the per-permission conversions below are what fill
        // the map.
        this.owner.toPermissionDefs(grantedList);
        LogUtil.logInfo("PermissionImpl", "grantedList: " + grantedList + " deniedList: " + deniedList, false, null, 12);
        HashMap map = new HashMap();
        for (String it : grantedList) {
            String[] permissions = {it};
            map.put(CollectionsKt.first(owner.toPermissionDefs(CollectionsKt.listOf(permissions))), true);
        }
        // Denied entries are written after granted ones, so if a granted and a denied permission
        // map to the same key, false wins.
        for (String it : deniedList) {
            String[] permissions = {it};
            map.put(CollectionsKt.first(owner.toPermissionDefs(CollectionsKt.listOf(permissions))), false);
        }
        result.success(map);
    }

    public PermissionGrantedHandler(PermissionImpl permissionImpl, ChannelManager.Result result) {
        this.owner = permissionImpl;
        this.result = result;
    }
}
