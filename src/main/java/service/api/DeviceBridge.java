package service.api;

import android.app.Activity;
import android.graphics.Bitmap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * WeChat operations (WeChatUtils). The share sheet reports the two choices through two separate
 * callbacks.
 */
public interface DeviceBridge {
    /** Opens a web page in WeChat. */
    void setCookie(String url);

    /** The WeChat app id. */
    String getCookie();

    /** Creates an invite for the current team and shares it as a mini-program. */
    void setLoggable(boolean isLoggable);

    /** Shows the share sheet: chat or timeline. */
    void requestPermission(int type, Activity activity, Function1<Boolean, Unit> onWechat, Function1<Boolean, Unit> onMoment);

    /** Shares a text to a chat. */
    void openUrl(String url);

    /** Shares a web page: type 0 to a chat, any other to the timeline. */
    void reportEvent(int type, String linkPath, String title, String desc, String imageUrl);

    /** Sends the WeChat login request. */
    void release();

    /**
     * Shares a mini-program page; the result is whether the request was sent.
     */
    boolean saveImage(String path, String title, String desc, String linkPath, Bitmap thumb);
}
