/*
 * Observes network availability and shows a red tip with the activity's network-not-working string
 * each time false arrives; true changes nothing.
 */
package app.team.list;

import androidx.lifecycle.Observer;

import app.toast.TipToastUtils;
import com.tencent.teamgallery.base.BaseActivity;
import com.tencent.teamgallery.mine.R;
import com.tencent.teamgallery.widget.toast.TipType;

//监听网络
public final class NetworkStatusConsumer implements Observer<Boolean> {
    /**
     * Used only to resolve the localized message.
     */
    public final BaseActivity activity;

    public NetworkStatusConsumer(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Boolean available) {
        if (!available) {
            TipToastUtils.showSimpleTip(activity.getString(R.string.mine_network_is_not_working), TipType.TYPE_RED);
        }
    }
}
