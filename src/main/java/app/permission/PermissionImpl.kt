/*
 * Answers permission calls from the Flutter channel, which names permissions by PermissionDef
 * numbers. Only camera, storage write and phone state are mapped. Any other value or string throws
 * UndeclaredThrowableException carrying a localized message. hasPermission replies with the
 * current grant state at once. request checks first, shows an explanation dialog for missing
 * permissions, then asks through PermissionX and hands the callback to the granted handler.
 */
package app.permission

import android.Manifest
import android.os.Build
import android.text.Html
import android.view.Gravity
import app.common.ActivityStack
import app.crash.CommonUtils
import app.lambda.DialogHelper
import app.lambda.model.ActionHandler
import app.log.LogUtil
import com.tencent.teamgallery.flutter.channel.ChannelManager
import com.tencent.teamgallery.flutter.channel.flutter2native.IPermission
import com.tencent.teamgallery.flutter.channel.flutter2native.PermissionDef
import com.tencent.teamgallery.permission.R
import androidx.fragment.app.FragmentActivity
import com.permissionx.guolindev.PermissionX
import java.lang.reflect.UndeclaredThrowableException

class PermissionImpl : IPermission {
    /**
     * This is the reverse of toPermissionNames for the same three pairs.
     */
    fun toPermissionDefs(permissionStrings: List<String>): List<Long> {
        return permissionStrings.map { permissionString ->
            when (permissionString) {
                Manifest.permission.CAMERA -> PermissionDef.CAMERA
                Manifest.permission.WRITE_EXTERNAL_STORAGE -> PermissionDef.SAVE_FILE
                Manifest.permission.READ_PHONE_STATE -> PermissionDef.PHONE_ID
                else -> throw UndeclaredThrowableException(Throwable(CommonUtils.application.getString(R.string.permission_can_not_supprot_this_permission)))
            }
        }
    }

    /**
     * Gives the localized name that is listed in the dialog when more than one permission is
     * missing.
     */
    fun getPermissionLabel(permissionString: String): String {
        return when (permissionString) {
            Manifest.permission.CAMERA -> CommonUtils.application.getString(R.string.permission_camera)
            Manifest.permission.WRITE_EXTERNAL_STORAGE -> CommonUtils.application.getString(R.string.permission_sd_card)
            Manifest.permission.READ_PHONE_STATE -> CommonUtils.application.getString(R.string.permission_get_phone_id)
            else -> throw UndeclaredThrowableException(Throwable(CommonUtils.application.getString(R.string.permission_can_not_supprot_this_permission)))
        }
    }

    fun toPermissionNames(permissionDefs: List<Long>): List<String> {
        return permissionDefs.map {
            when (it) {
                PermissionDef.CAMERA -> Manifest.permission.CAMERA
                PermissionDef.SAVE_FILE -> Manifest.permission.WRITE_EXTERNAL_STORAGE
                PermissionDef.PHONE_ID -> Manifest.permission.READ_PHONE_STATE
                else -> throw UndeclaredThrowableException(Throwable(CommonUtils.application.getString(R.string.permission_can_not_supprot_this_permission)))
            }
        }
    }

    /**
     * Works in two steps. The defs are mapped to Android names in input order, then each result is
     * paired with its def by index. For example, [CAMERA, PHONE_ID] with only the camera granted
     * gives {CAMERA: true, PHONE_ID: false}. A repeated def ends up as one key. An unsupported def
     * throws before any check is made.
     */
    fun checkPermissions(permissionDefs: ArrayList<Long>): HashMap<Long, Boolean> {
        val needCheckPermissions: List<String> = toPermissionNames(permissionDefs)
        val permissionRsList: List<Boolean> = needCheckPermissions.map {
            PermissionX.isGranted(CommonUtils.application, it)
        }
        val rsMap = HashMap<Long, Boolean>()
        for (i in permissionDefs.indices) {
            rsMap[permissionDefs[i]] = permissionRsList[i]
        }
        return rsMap
    }

    /**
     * Replies at once and never asks the user.
     */
    override fun hasPermission(permissions: ArrayList<Long>, callback: ChannelManager.Result<HashMap<Long, Boolean>>) {
        val rsMap = checkPermissions(permissions)
        callback.success(rsMap)
    }

    /**
     * Works in three steps: check, then reply at once or show the dialog, then request on confirm.
     * Every path calls the callback except the confirm path, which passes it to
     * PermissionGrantedHandler.
     */
    override fun request(permissions: ArrayList<Long>, callback: ChannelManager.Result<HashMap<Long, Boolean>>) {
        val rsMap = checkPermissions(permissions)
        // needRequest comes from a HashMap, so its order does not follow the input order.
        val needRequest = rsMap.filter {
            !it.value
        }.map {
            it.key
        }
        if (needRequest.isEmpty()) {
            // When all are granted, every requested def maps to true and no dialog is shown.
            callback.success(permissions.associateWithTo(HashMap()) { true })
            return
        }

        // With no top activity this replies with the current state and returns.
        val currentTopActivity = ActivityStack.getInstance().topActivity ?: run {
            callback.success(rsMap)
            return
        }

        // 显示请求权限的对话框
        val message = if (needRequest.size <= 1) {
            when (toPermissionNames(needRequest).first()) {
                Manifest.permission.CAMERA -> Html.fromHtml((CommonUtils.application.getString(R.string.permission_request_camera)))
                Manifest.permission.WRITE_EXTERNAL_STORAGE -> Html.fromHtml((CommonUtils.application.getString(R.string.permission_request_sd_card)))
                Manifest.permission.READ_PHONE_STATE -> Html.fromHtml((CommonUtils.application.getString(R.string.permission_request_phone_status)))
                else -> throw UndeclaredThrowableException(Throwable(CommonUtils.application.getString(R.string.permission_can_not_supprot_this_permission)))
            }
        } else {
            var needLabels = " "
            toPermissionNames(needRequest).forEach {
                needLabels += "${getPermissionLabel(it)} "
            }
            Html.fromHtml(String.format(currentTopActivity.getString(R.string.permission_requestion_content), needLabels))
        }
        DialogHelper(currentTopActivity).setPictureDialog(R.drawable.permission_dialog_image_type_permisson, currentTopActivity.getString(R.string.permission_requestion_titile), message,
            ActionHandler(currentTopActivity.getString(R.string.permission_i_know)) {
                // The dialog is closed before PermissionX starts asking.
                it.dismiss()

                // All of them: the system asks only for those not yet granted, and PermissionX reports each.
                val permissionGroup = toPermissionNames(permissions).also {
                    LogUtil.e("PermissionImpl", "start request : $it")
                }

                // PermissionX requests the normal permissions and the ones that need special handling
                // (background location, overlay, write settings, all files) one after another, and
                // only the granted handler is given the callback.
                PermissionX.init(currentTopActivity as FragmentActivity)
                    .permissions(permissionGroup)
                    .onForwardToSettings(PermissionDeniedHandler(this))
                    .request(PermissionGrantedHandler(this, callback))
                return@ActionHandler
            },
            ActionHandler(currentTopActivity.getString(R.string.widget_cancel)) {
                // Cancel closes the dialog and replies with the current state.
                DismissDialogAction(it)
                // rsMap was computed before the dialog opened, so the reply shows the state from
                // when the request began.
                callback.success(rsMap)
            },
            false, Gravity.CENTER)
    }

    /**
     * A function object that closes the given dialog, used by the cancel action.
     */
    object DismissDialogAction : (DialogHelper) -> Unit {
        override fun invoke(dialog: DialogHelper) {
            dialog.dismiss()
        }

    }

}
