package sdk.common.adapt.service.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

/**
 * The host's image loader: load gives a request for one uri, which is sized, given a placeholder,
 * then shown in a view (into), fetched into the cache (fetch) or read at once (get).
 */
public interface BitmapSource {
    BitmapSource load(Uri uri);

    BitmapSource resize(int width, int height);

    BitmapSource placeholder(Drawable drawable);

    String into(ImageView imageView);

    String fetch();

    Bitmap get();
}
