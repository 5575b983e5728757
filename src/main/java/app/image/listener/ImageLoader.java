/*
 * Wraps Glide behind one shared instance. withContext or withView stores a request manager, and
 * loadUrl or loadVersioned start a drawable request wrapped in Request, where a placeholder can be
 * added. One of the with methods must run before any load call, because the load methods read the
 * stored manager.
 */
package app.image.listener;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

public class ImageLoader {

    public static final ImageLoader instance = new ImageLoader();

    public RequestManager requestManager;

    public static ImageLoader withContext(final Context context) {

        instance.requestManager = Glide.with(context);
        return instance;
    }

    public static ImageLoader withView(final View view) {

        instance.requestManager = Glide.with(view);
        return instance;
    }

    public static class Request {

        public RequestBuilder<Drawable> builder;

        public Request(final RequestBuilder<Drawable> builder) {

            this.builder = builder;
        }

        public Request setPlaceholder(final int placeHolderResId) {

            // Glide's builder methods return the builder to use from then on, so the result is
            // stored back into the field.
            this.builder = builder.placeholder(placeHolderResId);
            return this;
        }
    }

    public Request loadUrl(final String url) {

        // Reads the shared instance's manager rather than this one's, so whichever context or view
        // was bound last serves the request.
        return new Request(instance.requestManager.load(url));
    }

    public Request loadVersioned(final Integer versioned) {

        // Glide keys a resource id by the app's version code and the night-mode bits, so a new
        // version or a dark-mode switch loads the drawable again.
        return new Request(instance.requestManager.load(versioned));
    }
}
