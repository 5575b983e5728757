package com.idlefish.flutterboost;

/** Stand-in for FlutterBoost's plugin: it holds the delegate that opens the pages routes ask for. */
public class FlutterBoostPlugin {
    private FlutterBoostDelegate delegate;

    public FlutterBoostDelegate getDelegate() {
        return delegate;
    }

    public void setDelegate(FlutterBoostDelegate delegate) {
        this.delegate = delegate;
    }
}
