/*
 * Settings click handler that opens a fixed third-party sharing document in the normal web view
 * route, titled with the activity's localized third-party info share list string.
 */
package app.account;

import android.os.Bundle;
import android.view.View;

import com.tencent.teamgallery.mine.R;
import com.tencent.teamgallery.mine.SettingActivity;

import app.router.UriRouter;

import java.util.Objects;

public final class ThirdPartyShareClickListener implements View.OnClickListener {
    public final SettingActivity settingActivity;

    @Override
    public final void onClick(View view) {
        SettingActivity activity = this.settingActivity;
        Objects.requireNonNull(activity);
        // The router is one shared instance, so extras and path are set just before navigate, in
        // the same call.
        Bundle extras = new Bundle();
        extras.putString("url", "https://privacy.example/document/preview/ff38c2b9bee7424abc015c6a2dc17baa");
        extras.putString("title", activity.getString(R.string.mine_third_info_share_list));
        UriRouter navigator = UriRouter.Holder.instance;
        navigator.extras = extras;
        navigator.path = "/h5_webview/normal";
        navigator.navigate();
    }

    public ThirdPartyShareClickListener(SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }
}
