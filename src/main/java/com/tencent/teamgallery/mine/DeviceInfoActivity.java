/*
 * Lists the device model, ROM version, Android ID and system storage size as read-only rows.
 * initViews binds the four SettingItem rows. setupDefaults then hands each row and its value to
 * showValue, which both displays the value and sets up a long press that copies it. initViews must
 * run before setupDefaults, or the rows are still null.
 */
package com.tencent.teamgallery.mine;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tencent.teamgallery.base.BaseActivity;
import com.tencent.teamgallery.widget.SettingItem;

import app.account.CopyDeviceInfoListener;
import app.common.FileSizeFormatter;
import app.config.DeviceConstants;

@Route(path = "/mine/device")
public class DeviceInfoActivity extends BaseActivity {

    public SettingItem modelItem;
    public SettingItem romVersionItem;
    public SettingItem androidIdItem;
    public SettingItem storageItem;

    /**
     * Shows the values DeviceInfoInitLambda filled in at start; a long press on a row copies its value.
     */
    @Override
    public void setupDefaults() {
        showValue(modelItem, DeviceConstants.model);
        showValue(romVersionItem, DeviceConstants.romVersion);
        showValue(androidIdItem, DeviceConstants.androidId);
        // Storage is a number in DeviceConstants, so FileSizeFormatter turns it into display text
        // before showValue gets it; the other three values are passed as they are.
        showValue(storageItem, FileSizeFormatter.formatFileSize(FileSizeFormatter.instance, DeviceConstants.systemSize, true, 0));
    }

    private void showValue(SettingItem item, String value) {
        item.setHint(value);
        // Each row gets its own listener holding its own value, so a long press copies exactly
        // what that row shows as its hint.
        item.setOnLongClickListener(new CopyDeviceInfoListener(this, value));
    }

    @Override
    public void initViews() {
        modelItem = findViewById(R.id.siModel);
        romVersionItem = findViewById(R.id.siRomVersion);
        androidIdItem = findViewById(R.id.siAndroidId);
        storageItem = findViewById(R.id.siStorage);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_device_info;
    }
}
