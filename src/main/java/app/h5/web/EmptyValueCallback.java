/*
 * Shared ValueCallback whose onReceiveValue discards the received value; its only effect is the
 * String cast, which throws ClassCastException for a non-String argument.
 */
package app.h5.web;

import android.webkit.ValueCallback;

import app.debug.DebugConfig;

public final class EmptyValueCallback implements ValueCallback {
    public static final EmptyValueCallback INSTANCE = new EmptyValueCallback();

    @Override
    public final void onReceiveValue(final Object o) {
        String res_json = (String) o;
        String tag = NativeBridge.EMPTY_STRING;
        boolean debug = DebugConfig.enabled;
        // ignored.
    }
}
