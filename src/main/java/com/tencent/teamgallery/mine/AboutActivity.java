/*
 * Shows the app's version on the about screen. initViews finds the version TextView in the layout
 * that getLayoutId names, and setupDefaults fills it from this app's own package info.
 */
package com.tencent.teamgallery.mine;

import android.content.pm.PackageManager;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tencent.teamgallery.base.BaseActivity;

@Route(path = "/mine/about")
public class AboutActivity extends BaseActivity {

    public TextView versionText;

    @Override
    public void setupDefaults() {
        try {
            // This needs initViews to have set versionText first. If the package lookup throws,
            // the text keeps whatever the layout gives it.
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            versionText.setText(getString(R.string.mine_version, versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initViews() {
        versionText = findViewById(R.id.tvVersion);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_about;
    }
}
