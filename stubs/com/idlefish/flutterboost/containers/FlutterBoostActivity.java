package com.idlefish.flutterboost.containers;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for FlutterBoost's activity container of a Flutter page. No Dart runs, so the page opens
 * as an empty view.
 */
public class FlutterBoostActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }

    /** The page's parameters, from the "url_param" extra. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> getUrlParams() {
        return (HashMap<String, Object>) getIntent().getSerializableExtra("url_param");
    }
}
