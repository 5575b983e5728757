package io.flutter.app;

import android.app.Application;

/** Stand-in for Flutter's FlutterApplication: no Flutter runtime is loaded, so it is a plain Application. */
public class FlutterApplication extends Application {
}
