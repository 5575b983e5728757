package io.flutter.plugin.common;

/**
 * Stand-in for Flutter's BinaryMessenger. With no Dart side and no codec, calls pass between the
 * channels and the messenger as MethodCall objects instead of encoded bytes.
 */
public interface BinaryMessenger {
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);

    void send(String channel, MethodCall call, MethodChannel.Result callback);
}
