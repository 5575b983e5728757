/*
 * Receives an untyped result, casts it to a Pair and posts a WeChatInviteRunnable holding it to
 * the main-thread handler, so the follow-up UI work runs on that thread.
 */
package app.caldarel.wechat;

import android.util.Pair;

import androidx.core.util.Consumer;

import app.crash.CommonUtils;

import com.tencent.teamgallery.caldarel.WeChatUtils;

import java.util.Objects;

public final class WeChatInviteAcceptor implements Consumer {
    public final WeChatUtils utils;

    public WeChatInviteAcceptor(WeChatUtils utils) {
        this.utils = utils;
    }

    @Override
    public final void accept(Object obj) {
        WeChatUtils weChatUtils = this.utils;
        // Anything other than a Pair fed to this consumer fails here with ClassCastException.
        Pair pair = (Pair) obj;
        Objects.requireNonNull(weChatUtils);
        CommonUtils.getMainHandler().post(new WeChatInviteRunnable(weChatUtils, pair));
    }
}
