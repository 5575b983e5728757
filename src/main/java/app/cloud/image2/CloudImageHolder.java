/*
 * Static holder for a shared image-list provider and one view id. The id is generated once when
 * the class loads, so every reader sees the same value. The provider stays null until something
 * assigns it.
 */
package app.cloud.image2;

import android.view.View;

import com.tencent.teamgallery.servicemanager.protocol.album.bean.CloudImageInfo;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class CloudImageHolder {
    public static final CloudImageHolder INSTANCE;
    public static Function0<? extends List<CloudImageInfo>> imageListProvider;
    public static final int viewId;
    public CloudImageHolder() {
    }
    static {
        CloudImageHolder instance = new CloudImageHolder();
        INSTANCE = instance;
        viewId = View.generateViewId();
    }
}
