/*
 * Handles the outcome of an invite request on the main thread. The Pair carries an Integer status
 * code first and a String token second. A non-success code shows a red error toast. On success, a
 * team-info page path is built from the token and passed to WeChatUtils.saveImage, together with
 * an inviter-named title and the bundled icon bitmap.
 */
package app.caldarel.wechat;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Pair;

import app.crash.CommonUtils;
import service.ServiceLocator;
import service.account.AccountBridge;
import app.toast.TipToastUtils;

import com.tencent.teamgallery.common.TeamCode;
import com.tencent.teamgallery.caldarel.R;
import com.tencent.teamgallery.caldarel.WeChatUtils;
import com.tencent.teamgallery.widget.toast.TipType;

import java.util.Objects;

public final class WeChatInviteRunnable implements Runnable {
    public final WeChatUtils utils;
    public final Pair result;

    public WeChatInviteRunnable(WeChatUtils weChatUtils, Pair pair) {
        this.utils = weChatUtils;
        this.result = pair;
    }

    @Override
    public final void run() {
        WeChatUtils weChatUtils = this.utils;
        Pair pair = this.result;
        Objects.requireNonNull(weChatUtils);
        // Non-success codes that TeamCode.toNormal cannot map return silently, with no toast.
        if (((Integer) pair.first).intValue() != TeamCode.SUCC.getCode()) {
            TeamCode tcCode = TeamCode.toNormal((Integer) pair.first);
            if (tcCode != null) {
                TipToastUtils.showSimpleTip(tcCode.getErrorMsg(), TipType.TYPE_RED);
                return;
            }
            return;
        }
        AccountBridge accountAdapter = ServiceLocator.get(AccountBridge.class);
        // The current time in milliseconds is appended as inviteId, so each share gets a distinct
        // path; token abc gives /pages/teaminfo/teaminfo?token=abc&inviteId=<millis>.
        String path = new StringBuilder("/pages/teaminfo/teaminfo?token=").append((String) pair.second).append("&inviteId=").append(System.currentTimeMillis()).toString();
        String hostName = accountAdapter.name() + " 邀请你加入团队相册";
        Bitmap bitmap = BitmapFactory.decodeResource(CommonUtils.application.getResources(), R.drawable.caldarel_icon);
        // The same text goes in as both the second and third arguments, with an empty fourth
        // argument.
        weChatUtils.saveImage(path, hostName, hostName, "", bitmap);
    }
}
