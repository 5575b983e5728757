package io.flutter.embedding.engine.dart;

import android.util.Log;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for Flutter's DartExecutor: it runs no Dart. It keeps the handlers native code sets on
 * its channels and answers the calls handed to handleMessageFromDart through them, as the Dart side
 * would send them. Calls from native code to Dart go nowhere; they are kept in sentToDart.
 */
public class DartExecutor implements BinaryMessenger {
    public final List<MethodCall> sentToDart = Collections.synchronizedList(new ArrayList<MethodCall>());

    private final Map<String, MethodChannel.MethodCallHandler> handlers = new ConcurrentHashMap<>();
    private boolean isApplicationRunning;

    public boolean isExecutingDart() {
        return isApplicationRunning;
    }

    /** Nothing is run; the executor only counts as running from now on, as the real one does. */
    public void executeDartEntrypoint(DartEntrypoint dartEntrypoint) {
        isApplicationRunning = true;
    }

    @Override
    public void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler != null) {
            handlers.put(channel, handler);
        } else {
            handlers.remove(channel);
        }
    }

    @Override
    public void send(String channel, MethodCall call, MethodChannel.Result callback) {
        sentToDart.add(call);
    }

    /**
     * Delivers a call on channel as from Dart: the native handler answers through reply. As in
     * Flutter, a channel without a handler answers notImplemented, and a handler that throws an error.
     */
    public void handleMessageFromDart(String channel, MethodCall call, MethodChannel.Result reply) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            reply.notImplemented();
            return;
        }
        try {
            handler.onMethodCall(call, reply);
        } catch (RuntimeException e) {
            Log.e("MethodChannel#" + channel, "Failed to handle method call", e);
            reply.error("error", e.getMessage(), Log.getStackTraceString(e));
        }
    }

    public static class DartEntrypoint {
        public DartEntrypoint(String pathToBundle, String dartEntrypointFunctionName) {
        }
    }
}
