/*
 * Builds Glide requests for the picker's image engine: GIFs, full-size previews, grid thumbnails
 * and folder covers. Every load first passes its url through resolveImageModel. When the static
 * cloudMode flag is set, that method swaps the url for a signed cloud address; otherwise it passes
 * the url through unchanged. The full-size paths ask for the preview address and the grid and
 * folder paths ask for the thumbnail address.
 */
package app.image.loader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.NoTransition;
import com.luck.picture.lib.R;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.tencent.teamgallery.servicemanager.protocol.album.bean.CloudImageInfo;

import service.ServiceLocator;
import team.gallery.bridge.cloud.CloudAlbumApi;
import team.gallery.bridge.cloud.SignedUrl;
import album.cloud.bean.CosInfo;

import org.jetbrains.annotations.NotNull;

public final class GlideImageLoader implements ImageEngine {

    public static GlideImageLoader instance;

    /** The picker shows cloud images: its urls are photo unionIDs. */
    public static boolean cloudMode;

    public GlideImageLoader() {
    }

    /**
     * Asks for the original model, so in cloud mode the GIF is decoded from the preview address,
     * with Glide's default options otherwise.
     */
    public void loadGif(@NotNull final Context context, @NotNull final String url, @NotNull final ImageView imageView) {
        Glide.with(context).asGif()
                .load(resolveImageModel(url, true))
                .into(imageView);
    }

    @Override
    public void loadImage(@NotNull final Context context, @NotNull final String url, @NotNull final ImageView imageView) {
        // Full-size preview also uses the original model, with no transition and ARGB_8888.
        Glide.with(context).load(resolveImageModel(url, true))
                .transition(GenericTransitionOptions.<Drawable>with(NoTransition.<Drawable>getFactory()))
                .apply(new RequestOptions().skipMemoryCache(true).format(DecodeFormat.PREFER_ARGB_8888))
                .into(imageView);
    }

    /**
     * longImageView and callback are not used here; the image always goes into imageView through
     * the plain full-size load.
     */
    @Override
    public void loadImage(@NotNull Context context, @NotNull String url, @NotNull ImageView imageView,
                          SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        loadImage(context, url, imageView);
    }

    @Override
    public void loadGridImage(@NotNull final Context context, @NotNull final String url, @NotNull final ImageView imageView) {
        // Uses the thumbnail model, decoded at 200×200 and center-cropped, with the picker
        // placeholder shown until the image arrives.
        Glide.with(context).load(resolveImageModel(url, false))
                .override(200, 200)
                .centerCrop()
                .apply(new RequestOptions().placeholder(R.drawable.picture_image_placeholder))
                .into(imageView);
    }

    /**
     * The 0.5 multiplier scales the override, so Glide decodes at 180 × 0.5 = 90 pixels per side
     * before center-cropping into the view.
     */
    @Override
    public void loadFolderImage(@NotNull final Context context, @NotNull final String url, @NotNull final ImageView imageView) {
        // This differs from loadGridImage only in the 180×180 size and the 0.5 size multiplier.
        Glide.with(context).load(resolveImageModel(url, false))
                .override(180, 180)
                .centerCrop()
                .sizeMultiplier(0.5f)
                .apply(new RequestOptions().placeholder(R.drawable.picture_image_placeholder))
                .into(imageView);
    }

    @NotNull
    public final Object resolveImageModel(String input, boolean isOriginal) {
        // cloudMode is static and read on every call, so changing it changes all later loads from
        // every instance.
        if (cloudMode) {
            // A null result from findImage means the cloud album knows no image for this input.
            CloudImageInfo cloudImageInfo = ServiceLocator.get(CloudAlbumApi.class).findImage(input, null);
            if (cloudImageInfo != null) {
                // isOriginal picks previewUrl for the GIF and full-size loads and thumbUrl for the
                // grid and folder cells; the chosen CosInfo is then paired with easySign.
                CosInfo cosInfo = isOriginal ? cloudImageInfo.previewUrl : cloudImageInfo.thumbUrl;
                // 返回有签名的 CosInfo
                return new SignedUrl(cosInfo, cloudImageInfo.easySign);
            } else {
                // 云端取不到数据，返回空字符串给到 glide
                return "";
            }
        } else {
            // 直接返回输入的 url
            return input;
        }
    }
}
