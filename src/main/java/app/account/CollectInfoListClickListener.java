/*
 * Settings click handler that opens a fixed policy document in the normal web view route, titled
 * with the activity's localized collected-user-info list string.
 */
package app.account;

import android.os.Bundle;
import android.view.View;

import com.tencent.teamgallery.mine.R;
import com.tencent.teamgallery.mine.SettingActivity;

import app.router.UriRouter;

import java.util.Objects;

public final class CollectInfoListClickListener implements View.OnClickListener {
    public final SettingActivity settingActivity;

    @Override
    public final void onClick(View view) {
        SettingActivity activity = this.settingActivity;
        Objects.requireNonNull(activity);
        // The router is one shared instance, so extras and path are set just before navigate, in
        // the same call.
        Bundle extras = new Bundle();
        extras.putString("url", "https://privacy.example/document/preview/82ffc113baca4a219ec33e34e6770863");
        extras.putString("title", activity.getString(R.string.mine_collect_user_info_list));
        UriRouter navigator = UriRouter.Holder.instance;
        navigator.extras = extras;
        navigator.path = "/h5_webview/normal";
        navigator.navigate();
    }

    public CollectInfoListClickListener(SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }
}
