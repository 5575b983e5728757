/*
 * Privacy settings screen, reached at route /mine/privacy. initViews looks up the three setting
 * rows and the push switch by id. setupDefaults then attaches listeners to them, so it must run
 * after initViews or it dereferences null fields. The push switch starts selected or not from the
 * boolean stored under cus_push_switch, and the same store object goes to the switch's listener.
 */
package com.tencent.teamgallery.mine;

import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tencent.teamgallery.base.BaseActivity;
import com.tencent.teamgallery.widget.SettingItem;

import app.account.DeviceManageClickListener;
import app.account.MyInfoClickListener;
import app.account.PrivacyPolicyClickListener;
import app.account.PushSwitchListener;
import app.storage.kv.MmkvStore;

@Route(path = "/mine/privacy")
public class PrivacySettingActivity extends BaseActivity {

    public static final int DEFAULT_FLAG = 0;

    /**
     * Filled by initViews; null until then, and setupDefaults depends on them being set.
     */
    public SettingItem myInfoItem;
    public SettingItem deviceInfoItem;
    public SettingItem myInfoDownloadItem;

    public ImageView pushSwitch;

    @Override
    public void setupDefaults() {
        myInfoItem.setOnClickListener(MyInfoClickListener.instance);
        deviceInfoItem.setOnClickListener(DeviceManageClickListener.instance);
        myInfoDownloadItem.setOnClickListener(PrivacyPolicyClickListener.instance);


        MmkvStore store = new MmkvStore();
        // Defaults to true, so the switch shows as on until some value has been saved under
        // cus_push_switch.
        boolean bOpen = store.store.getBoolean("cus_push_switch", true);
        pushSwitch.setSelected(bOpen);

        // Handing over this store means the listener works against the same store the initial
        // state was read from.
        pushSwitch.setOnClickListener(new PushSwitchListener(this, store));
    }

    @Override
    public void initViews() {
        myInfoItem = findViewById(R.id.siMyInfo);
        deviceInfoItem = findViewById(R.id.siDeviceInfo);
        myInfoDownloadItem = findViewById(R.id.siMyInfoDownload);
        pushSwitch = findViewById(R.id.iv_push_switch);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_privacy_setting;
    }


}
