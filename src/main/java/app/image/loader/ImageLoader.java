package app.image.loader;

import android.content.Context;
import android.widget.ImageView;

import com.tencent.teamgallery.widget.photoview.PhotoView;

import org.jetbrains.annotations.NotNull;

/**
 * 图片加载器
 *
 */
@SuppressWarnings("unused")
public interface ImageLoader {

    /**
     * 加载 gif，以 GifDrawable 加载
     *
     * @param context   上下文
     * @param url       图片地址
     * @param imageView 加载的目标view
     */
    void loadGif(@NotNull final Context context, @NotNull final String url, @NotNull final ImageView imageView);


    /**
     * 加载大图预览
     *
     * @param context   上下文
     * @param url       图片地址
     * @param imageView 加载的目标view
     */
    void loadPhoto(@NotNull final Context context, @NotNull final String url, @NotNull final PhotoView imageView);

    /**
     * 加载列表图片
     *
     * @param context   上下文
     * @param url       图片地址
     * @param imageView 加载的目标view
     */
    void loadThumbnail(@NotNull final Context context, @NotNull final String url, @NotNull final ImageView imageView);

    /**
     * 加载缩小尺寸的列表图片
     *
     * @param url       图片地址
     * @param imageView 加载的目标view
     */
    void loadFadedThumbnail(@NotNull final Context context, @NotNull final String url, @NotNull final ImageView imageView);

}
