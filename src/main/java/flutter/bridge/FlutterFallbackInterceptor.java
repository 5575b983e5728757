/*
 * Handles router paths that have no registered target. A path beginning with "/flutter" becomes a
 * FlutterBoost page push, with its last segment as the page name and simple extras as arguments.
 * Any other path, or a null postcard, returns false.
 */
package flutter.bridge;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;

import app.memory.MemoryProfileTask;
import app.router.OnLostCallback;
import app.thread.TaskExecutor;
import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostRouteOptions;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.text.StringsKt;

public final class FlutterFallbackInterceptor implements OnLostCallback {

    @Override
    public boolean onLost(Postcard postcard) {
        if (postcard != null) {
            final String path = postcard.getPath();
            // The prefix test is case-sensitive. For "/flutter/team_home" the page name becomes
            // "team_home".
            if (path != null && StringsKt.startsWith(path, "/flutter", false)) {
                String pageName = StringsKt.substringAfterLast(postcard.getPath(), '/', postcard.getPath());
                final Bundle bundle = postcard.getExtras();
                Map<String, Object> params = new LinkedHashMap<>();
                for (String key : bundle.keySet()) {
                    Object value = bundle.get(key);
                    // Only Boolean, Integer, Long, Double and String extras are kept; values of
                    // any other type are skipped.
                    if (!(value instanceof Boolean) && !(value instanceof Integer) && !(value instanceof Long) && !(value instanceof Double) && !(value instanceof String)) {
                        continue;
                    }
                    params.put(key, value);
                }
                // request_code is read separately with a default of 0. Being an Integer, it also
                // stays in the arguments map.
                int requestCode = bundle.getInt("request_code", 0);
                FlutterBoostRouteOptions options = new FlutterBoostRouteOptions.Builder()
                        .pageName(pageName)
                        .arguments(params)
                        .requestCode(requestCode)
                        .build();
                // Hands the route to the FlutterBoostDelegate that FlutterBoost was set up with;
                // FlutterRouteHandler in this package implements that interface.
                FlutterBoost.instance().getPlugin().getDelegate().pushFlutterRoute(options);
                // 页面fallback时上报
                TaskExecutor.getInstance().addTask(new MemoryProfileTask(1, pageName), "reportMemory");
                return true;
            }
        }
        return false;
    }
}
