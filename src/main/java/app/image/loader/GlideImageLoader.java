package app.image.loader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.luck.picture.lib.R;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.tencent.teamgallery.servicemanager.protocol.album.bean.CloudImageInfo;
import com.tencent.teamgallery.widget.photoview.PhotoView;

import service.ServiceLocator;
import team.gallery.bridge.cloud.CloudAlbumApi;
import team.gallery.bridge.cloud.SignedUrl;
import album.cloud.bean.CosInfo;
import app.crash.CommonUtils;
import g.d.a.e;
import g.d.a.f;
import g.d.a.k.r.c.i;
import g.d.a.k.r.c.k;
import g.d.a.k.r.g.h;

import org.jetbrains.annotations.NotNull;

/**
 * Every load passes its url through resolveImageModel first, so the cloud lookup rule applies to
 * all four methods.
 */
public final class GlideImageLoader implements ImageLoader {

    public static GlideImageLoader instance;

    public GlideImageLoader() {
    }

    @Override
    public void loadGif(@NotNull final Context context, @NotNull final String url, @NotNull final ImageView imageView) {
        // GIFs request the original model, not the thumbnail one.
        g.d.a.b.e(context).d(GifDrawable.class)
                .a(f.n)
                .A(resolveImageModel(url, true))
                .z(imageView);
    }

    @Override
    public void loadPhoto(@NotNull final Context context, @NotNull final String url, @NotNull final PhotoView imageView) {
        // Full-size preview also uses the original model.
        e<Drawable> drawableCreator = g.d.a.b.e(context).m(resolveImageModel(url, true));
        g.d.a.g transitionOptions = new g.d.a.a<>();
        transitionOptions.b = g.d.a.o.k.a.b;
        drawableCreator.M = transitionOptions;
        drawableCreator.Q = false;
        // PREFER_ARGB_8888 is set under two separate option keys; changing only one leaves the
        // other in effect.
        drawableCreator
                .a(g.d.a.o.f.v().p(true)
                        .m(k.f, DecodeFormat.PREFER_ARGB_8888)
                        .m(h.a, DecodeFormat.PREFER_ARGB_8888))
                .z(imageView);
    }

    @Override
    public void loadThumbnail(@NotNull final Context context, @NotNull final String url, @NotNull final ImageView imageView) {
        // List thumbnails use the thumbnail model and a fixed 200×200 size.
        Object m = g.d.a.b.e(context).m(resolveImageModel(url, false));
        g.d.a.o.a requestBuilder = (g.d.a.o.a) ((e) m).i(200, 200);
        ((e) ((e) requestBuilder.r(DownsampleStrategy.c, new i()))
                .a(new g.d.a.o.f()
                        .j(R.drawable.picture_image_placeholder)))
                .z(imageView);
    }

    @Override
    public void loadFadedThumbnail(@NotNull final Context context, @NotNull final String url, @NotNull final ImageView imageView) {
        Object m = g.d.a.b.e(context).m(resolveImageModel(url, false));
        // This differs from loadThumbnail only in the 180×180 size and the 0.5f argument.
        g.d.a.o.a requestBuilder = (g.d.a.o.a) ((e) m).i(180, 180);
        ((e) ((e) ((e) requestBuilder.r(DownsampleStrategy.c, new i()))
                .o(0.5f))
                .a(new g.d.a.o.f()
                        .j(R.drawable.picture_image_placeholder)))
                .z(imageView);
    }

    @NotNull
    public final Object resolveImageModel(String input, boolean isOriginal) {
        if (PictureSelectionConfig.b.a.d) {
            CloudImageInfo cloudImageInfo = CommonUtils.queryCloudImage(ServiceLocator.get(CloudAlbumApi.class), input, null, 2, null);
            if (cloudImageInfo != null) {
                // isOriginal picks previewUrl; otherwise it picks thumbUrl.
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
