/*
 * Builds the parameter map for a FlutterBoost activity from the intent's "url_param" extra, and
 * always sets the debug and logging flags to false.
 */
package com.tencent.teamgallery.flutter.base;

import android.content.Intent;

import com.idlefish.flutterboost.containers.FlutterBoostActivity;

import java.util.HashMap;
import java.util.Map;

public class FlutterBaseActivity extends FlutterBoostActivity {
    @Override
    public Map<String, Object> getUrlParams() {
        Intent intent = this.getIntent();
        HashMap<String, Object> params = (HashMap<String, Object>) intent.getSerializableExtra("url_param");
        // With no extra, start from an empty map so both flags are still written.
        if (params == null) {
            params = new HashMap<String, Object>();
        }
        //时刻为关闭debug等信息
        params.put("debug", false);
        params.put("logEnabled", false);
        return params;
    }
}
