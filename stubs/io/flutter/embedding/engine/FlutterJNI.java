package io.flutter.embedding.engine;

/** Stand-in for Flutter's JNI bridge to the native engine; there is no native engine here. */
public class FlutterJNI {
}
