package app.bridge.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import app.icon.d;
import app.icon.h;
import app.icon.j;
import app.icon.l;
import app.icon.n;
import app.icon.o;
import app.icon.r;
import app.icon.t_2;
import app.icon.u_2;
import app.icon.w_2;
import app.icon.y_2;

import sdk.common.adapt.service.image.BitmapSource;
import kotlin.jvm.internal.Intrinsics;

/**
 * With no creator (the Context-only constructor) resize, placeholder and into do nothing, and
 * fetch and get return null.
 */
public final class ImageLoaderProxy implements BitmapSource {
    public u_2 requestCreator;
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
        Context context = this.context;
        Context applicationContext = context.getApplicationContext();
        r picasso;
        // lazily create the shared loader instance
        synchronized (r.class) {
            if (r.i == null) {
                Context appContext = applicationContext.getApplicationContext();
                h cache = new h();
                o downloader = new o(appContext);
                w_2 stats = new w_2();
                r.i = new r(appContext, cache, downloader, stats);
            }
            picasso = r.i;
        }
        u_2 creator;
        // When y_2.i() holds, the one creator in h is reused, and c, d, e and f are cleared so an
        // earlier size or placeholder does not carry over. Proxies made this way share it.
        if (y_2.i()) {
            creator = picasso.h;
            creator.c = null;
            creator.d = 0;
            creator.e = 0;
            creator.f = null;
            creator.c = uri;
        } else {
            creator = new u_2(picasso);
            creator.c = uri;
        }

        Intrinsics.checkNotNullExpressionValue(creator, "Picasso.Builder(mContext).build().load(uri)");
        return new ImageLoaderProxy(context, creator);
    }

    @Override
    public BitmapSource resize(int i2, int i3) {
        u_2 creator = this.requestCreator;
        if (creator != null) {
            creator.d = i2;
            creator.e = i3;
        }

        return this;
    }

    @Override
    public BitmapSource placeholder(Drawable drawable) {
        Intrinsics.checkNotNullParameter(drawable, "drawable");
        u_2 creator = this.requestCreator;
        if (creator != null) {
            creator.f = drawable;
        }

        return this;
    }

    @Override
    public String into(ImageView imageView) {
        Intrinsics.checkNotNullParameter(imageView, "imageView");
        u_2 creator = this.requestCreator;
        // Returns the request key, or null when there is no creator or no uri.
        String str = null;
        if (creator != null) {
            long nanoTime = System.nanoTime();
            int densityDpi = imageView.getResources().getDisplayMetrics().densityDpi;

            // Throws IllegalStateException unless y_2.i() holds.
            if (!y_2.i()) {
                throw new IllegalStateException("checkMain failed!!!");
            }
            if (creator.c == null) {
                creator.a.d(imageView, null);
                imageView.setImageDrawable(null);
            } else {
                t_2 request = creator.a(nanoTime);
                str = y_2.c(request, u_2.h);
                r picasso = creator.a;
                Bitmap bitmap = picasso.a(str);
                if (bitmap != null) {
                    picasso.d(imageView, null);
                    // The bitmap gets the view's densityDpi before it is shown.
                    bitmap.setDensity(densityDpi);
                    imageView.setImageBitmap(bitmap);
                } else {
                    // On a miss the view is cleared, and message 1 carries the action with
                    // placeholder f, key and densityDpi.
                    imageView.setImageDrawable(null);
                    n action = new n(picasso, imageView, false, request, false, 0L, false, creator.f, str, null);
                    action.k = false;
                    action.l = densityDpi;
                    Object target = action.c();
                    if (target != null) {
                        picasso.d(target, action);
                    }
                    picasso.b.e.obtainMessage(1, action).sendToTarget();
                }
            }
        }

        return str;
    }

    @Override
    public String fetch() {
        // Returns the key whether or not the bitmap is present; a message is sent only when it is
        // absent.
        u_2 creator = this.requestCreator;
        if (creator != null) {
            long nanoTime = System.nanoTime();
            if (creator.c == null) {
            } else {
                t_2 request = creator.a(nanoTime);
                String key = y_2.c(request, new StringBuilder());
                r picasso = creator.a;
                if (picasso.a(key) == null) {
                    j action = new j(picasso, request, false, 0L, false, key);
                    picasso.b.e.obtainMessage(1, action).sendToTarget();
                    return key;
                }
                return key;
            }
        }
        return null;
    }

    @Override
    public Bitmap get() {
        u_2 creator = this.requestCreator;
        if (creator != null) {
            long nanoTime = System.nanoTime();
            // Throws when y_2.i() holds, the opposite of the check in into.
            if (y_2.i()) {
                throw new IllegalStateException("checkNotMain failed!!!");
            }
            if (creator.c == null) {
            } else {
                t_2 request = creator.a(nanoTime);
                String key = y_2.c(request, new StringBuilder());
                l action = new l(creator.a, request, false, 0L, false, key);

                // Any exception here ends in the null return below.
                try {
                    return d.h(action).j();
                } catch (Exception ignored) {

                }

            }
        }
        return null;
    }

    public ImageLoaderProxy(Context context, u_2 requestCreator) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(requestCreator, "requestCreator");
        this.requestCreator = requestCreator;
        this.context = context;
    }

}
