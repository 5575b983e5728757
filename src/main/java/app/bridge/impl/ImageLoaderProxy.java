package app.bridge.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import sdk.common.adapt.service.image.BitmapSource;
import kotlin.jvm.internal.Intrinsics;

/**
 * With no creator (the Context-only constructor) resize, placeholder and into do nothing, and
 * fetch and get return null. Picasso keeps its request keys to itself, so into and fetch return
 * none.
 */
public final class ImageLoaderProxy implements BitmapSource {
    public RequestCreator requestCreator;
    public Context context;

    public ImageLoaderProxy(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    /**
     * Returns a new proxy for this uri and leaves this proxy's own creator as it was.
     */
    @Override
    public BitmapSource load(Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        // The shared loader instance is created on first use.
        RequestCreator creator = Picasso.with(this.context.getApplicationContext()).load(uri);
        Intrinsics.checkNotNullExpressionValue(creator, "Picasso.Builder(mContext).build().load(uri)");
        return new ImageLoaderProxy(context, creator);
    }

    /**
     * A size that is not positive (callers pass -1, -1) leaves the image at its own size.
     */
    @Override
    public BitmapSource resize(int i2, int i3) {
        RequestCreator creator = this.requestCreator;
        if (creator != null && (i2 > 0 || i3 > 0)) {
            creator.resize(Math.max(i2, 0), Math.max(i3, 0));
        }

        return this;
    }

    @Override
    public BitmapSource placeholder(Drawable drawable) {
        Intrinsics.checkNotNullParameter(drawable, "drawable");
        RequestCreator creator = this.requestCreator;
        if (creator != null) {
            creator.placeholder(drawable);
        }

        return this;
    }

    /**
     * Must run on the main thread, or Picasso throws IllegalStateException.
     */
    @Override
    public String into(ImageView imageView) {
        Intrinsics.checkNotNullParameter(imageView, "imageView");
        RequestCreator creator = this.requestCreator;
        if (creator != null) {
            creator.into(imageView);
        }
        return null;
    }

    @Override
    public String fetch() {
        RequestCreator creator = this.requestCreator;
        if (creator != null) {
            creator.fetch();
        }
        return null;
    }

    /**
     * Must not run on the main thread, or Picasso throws IllegalStateException.
     */
    @Override
    public Bitmap get() {
        RequestCreator creator = this.requestCreator;
        if (creator != null) {
            // Any exception here ends in the null return below.
            try {
                return creator.get();
            } catch (Exception ignored) {

            }
        }
        return null;
    }

    public ImageLoaderProxy(Context context, RequestCreator requestCreator) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(requestCreator, "requestCreator");
        this.requestCreator = requestCreator;
        this.context = context;
    }

}
