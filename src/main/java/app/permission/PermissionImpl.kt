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
import g.j.a.d.f
import g.j.a.d.h
import g.j.a.d.i
import g.j.a.d.j
import g.j.a.d.k
import util.IdUtils
import java.lang.reflect.UndeclaredThrowableException

class PermissionImpl : IPermission {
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

    fun checkPermissions(permissionDefs: ArrayList<Long>): HashMap<Long, Boolean> {
        // Results are matched to inputs by index, which relies on map keeping the input order. A
        // duplicate def collapses into one map key.
        val needCheckPermissions: List<String> = toPermissionNames(permissionDefs)
        val permissionRsList: List<Boolean> = needCheckPermissions.map {
            IdUtils.isPermissionGranted(CommonUtils.application, it)
        }
        val rsMap = HashMap<Long, Boolean>()
        for (i in permissionDefs.indices) {
            rsMap[permissionDefs[i]] = permissionRsList[i]
        }
        return rsMap
    }

    override fun hasPermission(permissions: ArrayList<Long>, callback: ChannelManager.Result<HashMap<Long, Boolean>>) {
        val rsMap = checkPermissions(permissions)
        callback.success(rsMap)
    }

    override fun request(permissions: ArrayList<Long>, callback: ChannelManager.Result<HashMap<Long, Boolean>>) {
        val rsMap = checkPermissions(permissions)
        val needRequest = rsMap.filter {
            !it.value
        }.map {
            it.key
        }
        // When everything is already granted, the reply is sent at once with true for every
        // requested def and no dialog is shown.
        if (needRequest.isEmpty()) {
            callback.success(permissions.associateWithTo(HashMap()) { true })
            return
        }

        // With no top activity this returns without calling the callback.
        val currentTopActivity = ActivityStack.getInstance().topActivity ?: return

        // 显示请求权限的对话框
        val message = if (needRequest.size <= 1) {
            when (toPermissionNames(needRequest).first()) {
                Manifest.permission.CAMERA -> Html.fromHtml((CommonUtils.application.getString(R.string.permission_request_camera)))
                Manifest.permission.WRITE_EXTERNAL_STORAGE -> Html.fromHtml((CommonUtils.application.getString(R.string.permission_request_sd_card)))
                Manifest.permission.READ_PHONE_STATE -> Html.fromHtml((CommonUtils.application.getString(R.string.permission_request_phone_status)))
                else -> throw UndeclaredThrowableException(Throwable(CommonUtils.application.getString(R.string.permission_can_not_supprot_this_permission)))
            }
        } else {
            // Labels are joined with spaces, with one space before and after, e.g. " Camera
            // Storage ".
            var needLabels = " "
            toPermissionNames(needRequest).forEach {
                needLabels += "${getPermissionLabel(it)} "
            }
            Html.fromHtml(String.format(currentTopActivity.getString(R.string.permission_requestion_content), needLabels))
        }
        DialogHelper(currentTopActivity).setPictureDialog(R.drawable.permission_dialog_image_type_permisson, currentTopActivity.getString(R.string.permission_requestion_titile), message,
            ActionHandler(currentTopActivity.getString(R.string.permission_i_know)) {
                // The dialog is closed before the request chain starts.
                it.dismiss()

                val permissionGroup = toPermissionNames(needRequest).also {
                    LogUtil.e("PermissionImpl", "start request : $it")
                }

                // 需要特殊处理的权限列表
                val handleSpecialPermissionList = g.j.a.c.a.a

                // LinkedHashSet keeps the request order and drops repeated permissions.
                val normalHandlePermissionGroup = LinkedHashSet<String>()
                val specialHandlePermissionGroup = LinkedHashSet<String>()

                val deviceAPIVersionCode = Build.VERSION.SDK_INT
                val targetAPIVersionCode = currentTopActivity.applicationInfo.targetSdkVersion

                // 判断每一组请求的和权限是否是需要特殊处理的
                permissionGroup.forEach{ oneOfgroup ->
                    if (handleSpecialPermissionList.contains(oneOfgroup)) {
                        specialHandlePermissionGroup.add(oneOfgroup)
                    } else {
                        normalHandlePermissionGroup.add(oneOfgroup)
                    }
                }

                // 后台定位权限在 Android Q，或 Android R 且 targetSdkVersion 低于 R 时，按普通权限一起请求
                if (specialHandlePermissionGroup.contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION) && (deviceAPIVersionCode == Build.VERSION_CODES.Q || targetAPIVersionCode <= Build.VERSION_CODES.Q && deviceAPIVersionCode == Build.VERSION_CODES.R)) {
                    specialHandlePermissionGroup.remove(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                    normalHandlePermissionGroup.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                }

                val requestBuilder = f(currentTopActivity, null, normalHandlePermissionGroup, specialHandlePermissionGroup)
                // Only the granted handler is given the callback.
                requestBuilder.l = PermissionDeniedHandler(this)
                requestBuilder.k = PermissionGrantedHandler(this, callback)
                // 将各个请求任务依次串联，从第一个任务开始执行
                val firstTask = i(requestBuilder)
                val secondTask = g.j.a.d.g(requestBuilder)
                firstTask.a = secondTask
                val thirdTask = j(requestBuilder)
                secondTask.a = thirdTask
                val fourthTask = k(requestBuilder)
                thirdTask.a = fourthTask
                fourthTask.a = h(requestBuilder)
                // Every link is set before the first task is started, so the whole chain exists
                // when it begins.
                firstTask.b()
                return@ActionHandler
            },
            ActionHandler(currentTopActivity.getString(R.string.widget_cancel)) {
                // Cancel only closes the dialog; the callback isn't called on this path.
                DismissDialogAction(it)
            },
            false, Gravity.CENTER)
    }

    object DismissDialogAction : (DialogHelper) -> Unit {
        override fun invoke(dialog: DialogHelper) {
            dialog.dismiss()
        }

    }

}
