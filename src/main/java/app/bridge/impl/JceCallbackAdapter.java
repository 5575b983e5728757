/*
 * Adapts a Kotlin five-argument function to PushListener. onPush passes all five push values,
 * including the JceStruct, to the function and throws if the function returns null.
 */
package app.bridge.impl;

import com.qq.taf.jce.JceStruct;

import app.jce.PushListener;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.internal.Intrinsics;

public final class JceCallbackAdapter implements PushListener {
    public final Function5 $callback;

    public JceCallbackAdapter(Function5 callback) {
        this.$callback = callback;
    }

    @Override
    public final void onPush(int type, int seq, int code, int extra, JceStruct struct) {
        Object result = this.$callback.invoke(type, seq, code, extra, struct);
        Intrinsics.checkNotNullExpressionValue(result, "invoke(...)");
    }
}
