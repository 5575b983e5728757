/*
 * Application class that, once the base onCreate has run, hands itself to
 * AppInitializer.initialize for startup setup.
 */
package com.tencent.teamgallery.start;

import app.splash.AppInitializer;

import io.flutter.app.FlutterApplication;

public class TeamApplication extends FlutterApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        AppInitializer.initialize(this);
    }
}
