/*
 * Builds banner cells and reports the first time each banner is exposed. createImageView wraps a
 * screen-bounded ImageView in an ExposureDetectView. displayImage loads the BannerModel's image
 * URL through BitmapSource into the first child of the given FrameLayout, which is where that
 * ImageView sits. All cells from one loader share exposedItems, so each banner string is reported
 * once per loader.
 */
package app.vip.pay;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.ep.vipui.impl.view.exposure.ExposureDetectView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.vip.model.SdkUtils;
import service.ServiceLocator;
import sdk.common.adapt.service.image.BitmapSource;
import app.common.DisplayUtils;
import app.banner.BannerModel;

/**
 * banner图片加载器
 */
public class ExposureImageLoader implements ItemRenderer<View> {

    public static String TAG = "PicassoImageLoader";
    private Set<String> exposedItems = new HashSet<>(); // 使用Set来记录已经触发过曝光的Banner

    @Override
    public void displayImage(Context context, final Object item, View view) {
        // Both casts are unchecked, so an item that is not a BannerModel, or a view that is not a
        // FrameLayout with an ImageView as its first child, throws ClassCastException.
        ServiceLocator.get(BitmapSource.class)
                .load(Uri.parse(((BannerModel) item).image))
                .resize(-1, -1)
                .into((ImageView) ((FrameLayout) view).getChildAt(0));
    }

    @Override
    public View createImageView(Context context, final Object item) {
        ImageView imageView = new ImageView(context);
        imageView.setMaxHeight(DisplayUtils.getUsableScreenHeight());
        imageView.setMaxWidth(DisplayUtils.getScreenWidth());
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        ExposureDetectView exposuredImageView = new ExposureDetectView(context);
        exposuredImageView.addView(imageView);

        exposuredImageView.bind(new ExposureDetectView.ExposureListener() {
            @Override
            public void onExposed() {
                BannerModel bannerModel = (BannerModel) item;
                if (!exposedItems.contains(bannerModel.toString()) ) {
                    exposedItems.add(bannerModel.toString());
                    List<String> params = new ArrayList<String>();
                    params.add(String.valueOf(bannerModel.bannerId));
                    params.add(bannerModel.isVip?"1":"0");
                    // An actType of 1 or 2 adds its own report, and any other value gets only the
                    // final one. For bannerId 12, isVip true and actType 2, 275780 is sent with
                    // [12, 1], then 278758 with [12, 1, 2].
                    if (bannerModel.actType == 1){
                        SdkUtils.updatePlatformCache(275778, params);
                    } else if (bannerModel.actType == 2){
                        SdkUtils.updatePlatformCache(275780, params);
                    }
                    params.add(String.valueOf(bannerModel.actType));
                    SdkUtils.updatePlatformCache(278758, params);
                }
            }

            @Override
            public void onShown() {}
        }, 200);

        return exposuredImageView;
    }
}
