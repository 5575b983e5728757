package io.flutter.embedding.android;

/** Stand-in for Flutter's launch settings of a Flutter page; the empty containers read none of them. */
public class FlutterActivityLaunchConfigs {
    public enum BackgroundMode {
        opaque
    }
}
