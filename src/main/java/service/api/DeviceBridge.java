package service.api;

import android.app.Activity;
import android.graphics.Bitmap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Device-level operations. Permission results come back through two separate callbacks.
 */
public interface DeviceBridge {
    void setCookie(String str);

    String getDeviceId();

    void setDebug(boolean enabled);

    void requestPermission(int requestCode, Activity activity, Function1<Boolean, Unit> onResult, Function1<Boolean, Unit> onDenied);

    void initialize();

    /**
     * Unlike shareLink, this reports its outcome through the boolean return.
     */
    boolean shareImage(String title, String description, String url, String path, Bitmap thumb);

    void openUrl(String url);

    void setLoggable(boolean isLoggable);

    void shareLink(int scene, String title, String description, String url, String imageUrl);
}
