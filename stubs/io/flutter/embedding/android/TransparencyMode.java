package io.flutter.embedding.android;

/** Stand-in for Flutter's transparency setting; nothing is rendered, so it only names the values. */
public enum TransparencyMode {
    opaque,
    transparent
}
