package com.idlefish.flutterboost;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;

/**
 * Stand-in for FlutterBoost: no Dart side. It hands out the cached default engine and the plugin
 * that holds the route delegate, and tracks the current activity through its lifecycle callbacks.
 */
public class FlutterBoost {
    private static final FlutterBoost instance = new FlutterBoost();

    private final FlutterBoostPlugin plugin = new FlutterBoostPlugin();
    private Activity topActivity;

    public static FlutterBoost instance() {
        return instance;
    }

    public Activity currentActivity() {
        return topActivity;
    }

    public FlutterEngine getEngine() {
        return FlutterEngineCache.getInstance().get("flutter_boost_default_engine");
    }

    public FlutterBoostPlugin getPlugin() {
        return plugin;
    }

    /** Keeps the activity on top; the foreground and background events would go to Dart, so none is sent. */
    public class BoostActivityLifecycle implements Application.ActivityLifecycleCallbacks {
        public BoostActivityLifecycle(boolean isBackForegroundEventOverridden) {
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            topActivity = activity;
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            topActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (topActivity == activity) {
                topActivity = null;
            }
        }
    }
}
