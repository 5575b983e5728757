package io.flutter.embedding.engine.loader;

/** Stand-in for Flutter's engine loader, the type of a FlutterEngine argument; no engine is loaded. */
public class FlutterLoader {
}
