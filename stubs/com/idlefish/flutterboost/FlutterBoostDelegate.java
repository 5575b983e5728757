package com.idlefish.flutterboost;

/** Stand-in for FlutterBoost's route delegate, which the app implements. */
public interface FlutterBoostDelegate {
    void pushNativeRoute(FlutterBoostRouteOptions options);

    void pushFlutterRoute(FlutterBoostRouteOptions options);
}
