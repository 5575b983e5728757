/*
 * Toggles the custom push preference kept in MMKV under cus_push_switch, shows the new value on
 * the activity's push switch view and shows a green toast saying whether push is now on or off.
 */
package app.account;

import android.view.View;

import com.tencent.teamgallery.mine.PrivacySettingActivity;
import com.tencent.teamgallery.mine.R;
import com.tencent.teamgallery.widget.toast.TipType;

import app.storage.kv.MmkvStore;
import app.toast.TipToastUtils;

import java.util.Objects;

public final class PushSwitchListener implements View.OnClickListener {
    public final PrivacySettingActivity settingActivity;
    public final MmkvStore settings;

    @Override
    public final void onClick(View view) {
        PrivacySettingActivity activity = this.settingActivity;
        MmkvStore settings = this.settings;
        Objects.requireNonNull(activity);
        // A missing key reads as true, so the first tap turns push off: absent gives true, and
        // open becomes false.
        boolean open = !settings.store.getBoolean("cus_push_switch", true);
        settings.store.putBoolean("cus_push_switch", open);
        activity.pushSwitch.setSelected(open);
        TipToastUtils.showSimpleTip(activity.getString(open ? R.string.mine_push_opened : R.string.mine_push_closed), TipType.TYPE_GREEN);
    }

    public PushSwitchListener(PrivacySettingActivity settingActivity, MmkvStore settings) {
        this.settingActivity = settingActivity;
        this.settings = settings;
    }
}
