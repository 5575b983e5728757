/*
 * Settings screen at route /mine/setting with five rows. initViews binds each row by id, and
 * setupDefaults gives each a click listener, so setupDefaults needs initViews to have run first.
 * Three rows reuse static shared listener instances. The collected-info and third-party rows get
 * fresh listeners built around this activity.
 */
package com.tencent.teamgallery.mine;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tencent.teamgallery.base.BaseActivity;
import com.tencent.teamgallery.widget.SettingItem;

import app.account.AboutClickListener;
import app.account.CollectInfoListClickListener;
import app.account.PermissionPageClickListener;
import app.account.PrivacyClickListener;
import app.account.ThirdPartyShareClickListener;

@Route(path = "/mine/setting")
public class SettingActivity extends BaseActivity {

    public static final int DEFAULT_FLAG = 0;

    /**
     * All five are null until initViews assigns them from the layout returned by getLayoutId.
     */
    public SettingItem privacyItem;
    public SettingItem permissionItem;
    public SettingItem userInfoListItem;
    public SettingItem thirdInfoListItem;
    public SettingItem aboutItem;

    @Override
    public void setupDefaults() {
        privacyItem.setOnClickListener(PrivacyClickListener.instance);
        permissionItem.setOnClickListener(PermissionPageClickListener.instance);
        // Unlike the static instances used on the other rows, these two listeners are created per
        // activity and receive it as a constructor argument.
        userInfoListItem.setOnClickListener(new CollectInfoListClickListener(this));
        thirdInfoListItem.setOnClickListener(new ThirdPartyShareClickListener(this));
        aboutItem.setOnClickListener(AboutClickListener.instance);
    }

    @Override
    public void initViews() {
        privacyItem = findViewById(R.id.siPrivacy);
        permissionItem = findViewById(R.id.siPermission);
        userInfoListItem = findViewById(R.id.siUserInfoList);
        thirdInfoListItem = findViewById(R.id.siThirdInfoList);
        aboutItem = findViewById(R.id.siAbout);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_setting;
    }


}
