package team.gallery.bridge.picker;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.tencent.teamgallery.servicemanager.protocol.album.bean.CloudImageInfo;
import com.tencent.teamgallery.servicemanager.protocol.picture.SelectType;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import album.cloud.bean.MediaInfo;

/**
 * Every method takes both a Fragment and an Activity. openMediaPicker has no ordered flag.
 */
public interface PickerApi {
    void selectCloudImages(Fragment fragment, Activity activity, SelectType selectType, boolean ordered, Function1<? super List<CloudImageInfo>, Unit> callback);

    /**
     * Because of ? extends, the callback may be handed lists of MediaInfo subclasses.
     */
    void selectLocalMedia(Fragment fragment, Activity activity, SelectType selectType, boolean ordered, Function1<? super List<? extends MediaInfo>, Unit> callback);

    void openMediaPicker(Fragment fragment, Activity activity, SelectType selectType, Function1<? super List<? extends MediaInfo>, Unit> callback);
}
