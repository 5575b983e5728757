package app.image.listener;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import g.d.a.e;
import g.d.a.f;
import g.d.a.k.i;
import g.d.a.p.d;

import java.util.UUID;

import app.util.AppUtils;

/**
 * withContext and withView replace requestManager on the one shared instance. loadUrl and
 * loadVersioned read it, so calling them before either binder throws NullPointerException.
 */
public class ImageLoader {

    public static final ImageLoader instance = new ImageLoader();

    public f requestManager;

    public static ImageLoader withContext(final Context context) {

        instance.requestManager = g.d.a.b.e(context);
        return instance;
    }

    public static ImageLoader withView(final View view) {

        instance.requestManager = g.d.a.b.f(view);
        return instance;
    }

    public static class Builder {

        public e<Drawable> builder;

        public Builder(final e<Drawable> builder) {

            this.builder = builder;
        }

        public Builder setPlaceholder(final int placeHolderResId) {

            this.builder = builder.f(placeHolderResId);
            return this;
        }
    }

    public Builder loadUrl(final String url) {

        e<Drawable> builder = instance.requestManager.f();
        builder.N = url;
        builder.R = true;

        return new Builder(builder);
    }

    public Builder loadVersioned(final Integer versioned) {

        final e<Drawable> builder = instance.requestManager.f();
        builder.N = versioned;
        builder.R = true;

        final Context context = builder.I;

        // Cache key: the app's version code per package, combined below with the night-mode bits
        final String packageName = context.getPackageName();
        // The signature is looked up per package name in a shared map first, so the package query
        // runs only on a miss.
        i signature = g.d.a.p.b.a.get(packageName);
        if (signature == null) {

            PackageInfo packageInfo;
            try {
                packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException ex) {
                Log.e("AppVersionSignature",
                        AppUtils.newBuilderOf("Cannot resolve info for").append(context.getPackageName()).toString(), ex);
                packageInfo = null;
            }

            // If package info cannot be read, the version is a random UUID instead of the version
            // code.
            final String version = packageInfo != null
                    ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
            final d versionKey = new d(version);
            // putIfAbsent keeps a value another thread stored in the meantime. That stored value
            // is used, and versionKey only when this call stored it.
            signature = g.d.a.p.b.a.putIfAbsent(packageName, versionKey);
            if (signature == null) {

                signature = versionKey;
            }
        }

        final int uiMode = context.getResources().getConfiguration().uiMode;
        // This keeps only the night bits. For example, UI_MODE_NIGHT_YES (0x20) with
        // UI_MODE_TYPE_NORMAL (0x01) gives uiMode 0x21, which masks to 0x20, so switching dark
        // mode changes the key.
        final int nightMode = uiMode & Configuration.UI_MODE_NIGHT_MASK;
        final g.d.a.p.a key = new g.d.a.p.a(nightMode, signature);
        return new Builder(builder.a((g.d.a.o.f) new g.d.a.o.f().n(key)));
    }
}
