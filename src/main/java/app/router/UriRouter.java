/*
 * Builds and launches ARouter navigations from mutable shared state: callers set a uri or path,
 * and optionally flags and extras, then call navigate. navigate builds the Postcard, starts
 * navigation with the interceptor wrapped in a NavigationCallback, and clears the target fields. A
 * uri takes priority over path, and its query string is turned into typed extras. The Holder
 * instance is a single shared object, so the set-then-navigate sequence relies on no other caller
 * touching it in between.
 */
package app.router;

import android.net.Uri;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.TextUtils;

import app.NavigationCallback;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

public final class UriRouter {

    public static final class Holder {
        public static final UriRouter instance = new UriRouter(null);
    }

    public UriRouter(DefaultConstructorMarker marker) {
    }

    /**
     * -10086 is the no-flags sentinel: build calls withFlags only for other values, and reset
     * restores it.
     */
    public int flags = -10086;
    public String path;
    public Uri uri;
    /**
     * Takes effect as given only for path routes; when uri is set, build overwrites it with the
     * bundle parsed from the query.
     */
    public Bundle extras;

    /**
     * Not cleared by reset, so it carries over to later navigations until it is replaced.
     */
    public OnLostCallback interceptor;

    public final void reset() {
        uri = null;
        path = null;
        extras = null;
        flags = -10086;
    }

    /**
     * Builds the postcard from the uri, typing its query parameters into the extras,
     * or from the path when no uri is set.
     */
    public final Postcard build() {
        Postcard postcard;
        if (uri != null) {
            postcard = ARouter.getInstance().build(uri);
            Map<String, String> dictionary = TextUtils.splitQueryParameters(uri);
            Bundle bundl = new Bundle();
            for (Map.Entry<String, String> entry : dictionary.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                // Each value tries boolean, int, long, double, then string, and the first match
                // wins: "True" gives boolean true, "42" an int, "3000000000" exceeds int range and
                // becomes a long, "1.5" a double, and "abc" a string.
                if (StringsKt.equals(value, "true", true) || StringsKt.equals(value, "false", true)) {
                    bundl.putBoolean(key, Boolean.parseBoolean(value));
                    continue;
                }
                // fVar stays null until a numeric put succeeds, which marks whether the later
                // fallbacks still need to run.
                Unit fVar = null;
                Number number = StringsKt.toIntOrNull(value);
                if (number != null) {
                    bundl.putInt(key, number.intValue());
                    fVar = Unit.INSTANCE;
                } else {
                    Number longNumber = StringsKt.toLongOrNull(value);
                    if (longNumber != null) {
                        bundl.putLong(key, longNumber.longValue());
                        fVar = Unit.INSTANCE;
                    }
                }
                if (fVar == null) {
                    Number doubleNumber = StringsKt.toDoubleOrNull(value);
                    if (doubleNumber != null) {
                        bundl.putDouble(key, doubleNumber.doubleValue());
                        fVar = Unit.INSTANCE;
                    }
                }
                if (fVar == null) {
                    bundl.putString(key, value);
                }
            }
            extras = bundl;
        } else {
            postcard = ARouter.getInstance().build(path);
        }
        int flags = this.flags;
        if (-10086 != flags) postcard.withFlags(flags);
        Bundle bundle3 = this.extras;
        if (bundle3 != null) postcard.with(bundle3);
        return postcard;

    }

    public final void navigate() {
        // reset runs right after navigation starts, clearing uri, path, extras and flags for the
        // next caller.
        build().navigation(null, new NavigationCallback(this.interceptor, null));
        reset();
    }

}
