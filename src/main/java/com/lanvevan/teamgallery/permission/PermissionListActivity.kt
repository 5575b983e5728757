/*
 * Lists the save-file, phone-id and camera permissions and lets the user change them. On each
 * resume it asks IPermission for their state and passes the answer to PermissionListCallback.
 * Tapping an enabled row opens the app's system settings page. Tapping a disabled row either
 * requests the permission or, when the request dialog can no longer appear, opens settings as
 * well.
 */
package com.lanvevan.teamgallery.permission

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.tencent.mmkv.MMKV
import com.tencent.teamgallery.base.BaseActivity
import com.tencent.teamgallery.flutter.channel.ChannelManager
import com.tencent.teamgallery.flutter.channel.flutter2native.IPermission
import com.tencent.teamgallery.flutter.channel.flutter2native.PermissionDef
import com.tencent.teamgallery.permission.R
import app.permission.page.helper.EventSaver
import app.permission.PermissionImpl
import app.permission.PermissionListCallback
import service.ServiceLocator

@Route(path = "/permission/page")
class PermissionListActivity: BaseActivity() {

    @JvmField
    val adapter = PermissionItemAdapter()

    override fun getLayoutId() = R.layout.permission_activity_list

    override fun setupDefaults() {
        findViewById<RecyclerView>(R.id.rvList).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rvList).adapter = adapter
    }

    override fun bindListeners() {
        adapter.onItemSwitchClick = {
            val value: Long = when(it) {
                // Row index picks the code in the same order as the onResume query: 0 is save
                // file, 1 is phone id, and any other index is camera.
                0 -> PermissionDef.SAVE_FILE
                1 -> PermissionDef.PHONE_ID
                else -> PermissionDef.CAMERA
            }
            if (adapter.items[it].enabled) {
                openSetting()
            } else {
                //判断用户是否禁止了权限的询问（从未请求过的也不显示说明，所以记下请求过的）
                val p = PermissionImpl().toPermissionNames(arrayListOf(value))[0]
                val asked = MMKV.mmkvWithID("default_name_mmkv", 2)
                // shouldShowRequestPermissionRationale is false both before the first request and
                // after a permanent refusal, so the stored flag tells them apart. On the first tap
                // no flag is found and the permission is requested. On a later tap, with the flag
                // set and no rationale, the user goes to settings.
                if (asked.getBoolean(p, false) && !ActivityCompat.shouldShowRequestPermissionRationale(this, p)) {
                    //不再询问的，引导用户前往设置修改权限
                    openSetting()
                } else {
                    // Written before the request and never cleared here, whatever the request's
                    // result.
                    asked.putBoolean(p, true)
                    ServiceLocator.getService(IPermission::class.java).request(arrayListOf(value), EventSaver())
                }
            }
        }

    }

    /**
     * 打开设置页
     */
    private fun openSetting() {
        this.startActivity(
            Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", this.packageName, null)
            )
        )
    }

    override fun onResume() {
        super.onResume()
        //查询信息
        val permissionCodes = arrayListOf(PermissionDef.SAVE_FILE, PermissionDef.PHONE_ID, PermissionDef.CAMERA)
        // Querying on each resume picks up changes the user made on the settings page before
        // returning.
        ServiceLocator.getService(IPermission::class.java).hasPermission(permissionCodes, PermissionListCallback(this) as ChannelManager.Result<HashMap<Long, Boolean>>)
    }

}
