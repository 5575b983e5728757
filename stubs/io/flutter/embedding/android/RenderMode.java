package io.flutter.embedding.android;

/** Stand-in for Flutter's render mode setting; nothing is rendered, so it only names the value. */
public enum RenderMode {
    surface
}
