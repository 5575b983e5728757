package io.flutter.plugin.platform;

/** Stand-in for Flutter's platform view controller; no Flutter view shows platform views here. */
public class PlatformViewsController {
}
