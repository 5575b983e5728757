/*
 * Both methods read the page name, arguments and request code from FlutterBoostRouteOptions, log
 * them under TeamFlutterRoute, and navigate from FlutterBoost's current activity. The native path
 * fills the shared UriRouter singleton's path, flags and extras, navigates, then resets it, so
 * those steps must stay in that order.
 */
package flutter.bridge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.teamgallery.flutter.base.FlutterBaseActivity;

import app.NavigationCallback;
import app.log.LogUtil;
import app.router.UriRouter;
import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostDelegate;
import com.idlefish.flutterboost.FlutterBoostRouteOptions;
import com.idlefish.flutterboost.FlutterBoostUtils;

import io.flutter.embedding.android.FlutterActivityLaunchConfigs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Opens pages requested over the bridge. pushFlutterRoute launches a Flutter page in
 * FlutterBaseActivity, and pushNativeRoute navigates to a native route.
 */
public final class FlutterRouteHandler implements FlutterBoostDelegate {
    @Override
    public void pushFlutterRoute(FlutterBoostRouteOptions options) {
        String pageName = options.pageName();
        final String uniqueId = options.uniqueId();
        final Map params = options.arguments();
        int requestCode = options.requestCode();
        LogUtil.log("TeamFlutterRoute", "flutter " + pageName + " " + params + " " + requestCode, false, null, 12);

        // startActivityForResult is called on this activity below, so it must be non-null when
        // pushFlutterRoute runs.
        Activity currentActivity = FlutterBoost.instance().currentActivity();
        // The background mode reaches the activity as its enum name, the string "opaque".
        FlutterActivityLaunchConfigs.BackgroundMode background = FlutterActivityLaunchConfigs.BackgroundMode.opaque;
        background.name();
        String backGroundMode = background.name();

        // Intent extras need a Serializable value, so a Map that is not already a HashMap is
        // copied into one.
        HashMap urlParams = params instanceof HashMap ? (HashMap) params : new HashMap(params);
        // The activity attaches to the engine cached as "flutter_boost_default_engine" and is told
        // not to destroy it on finish. When the options carry no unique id, one is generated from
        // the page name.
        Intent intent = new Intent(currentActivity, FlutterBaseActivity.class)
                .putExtra("cached_engine_id", "flutter_boost_default_engine")
                .putExtra("destroy_engine_with_activity", false)
                .putExtra("background_mode", backGroundMode)
                .putExtra("url", pageName)
                .putExtra("url_param", urlParams)
                .putExtra("unique_id", uniqueId != null ? uniqueId : FlutterBoostUtils.createUniqueId(pageName));

        currentActivity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void pushNativeRoute(FlutterBoostRouteOptions options) {
        final String pageName = options.pageName();
        final Map params = options.arguments();
        final int requestCode = options.requestCode();

        LogUtil.log("TeamFlutterRoute", "native " + pageName + " " + params + " " + requestCode, false, null, 12);
        Activity currentActivity = FlutterBoost.instance().currentActivity();
        UriRouter uriRouter = UriRouter.Holder.instance;
        uriRouter.path = pageName;

        if (params != null) {
            Bundle bundle = new Bundle();
            for (Object entry : params.entrySet()) {
                String key = (String) ((Map.Entry) entry).getKey();
                Object value = ((Map.Entry) entry).getValue();
                // Values are copied by runtime type. Boolean, Integer, Float, Double and String
                // use the matching Bundle put. A List is stored only if it is an ArrayList,
                // otherwise null goes in under its key. Any other type, such as Long, is dropped.
                if (value instanceof Boolean) {
                    bundle.putBoolean(key, (Boolean) value);
                } else if (value instanceof Integer) {
                    if ("flags".equals(key)) {
                        // 特殊处理, intent.flags --> int
                        UriRouter.Holder.instance.flags = (Integer) value;
                        // continue keeps flags out of the Bundle, so it takes effect only as the
                        // router's flags.
                        continue;
                    }
                    bundle.putInt(key, (Integer) value);
                } else if (value instanceof Float) {
                    bundle.putFloat(key, (Float) value);
                } else if (value instanceof Double) {
                    bundle.putDouble(key, (Double) value);
                } else if (value instanceof String) {
                    bundle.putString(key, (String) value);
                } else if (value instanceof List) {
                    bundle.putStringArrayList(key, value instanceof ArrayList ? (ArrayList) value : null);
                }
            }

            // Logs how many arguments survived the conversion. Three arguments where one is
            // "flags" and one a Long log "size: 3 actually 1".
            LogUtil.log("TeamFlutterRoute", new StringBuilder("size: ").append(params.size()).append(" actually ").append(bundle.size()).toString(), false, null, 12);
            uriRouter.extras = bundle;
            // Any result returns to the current activity under requestCode, through a
            // NavigationCallback built from the router's interceptor.
            uriRouter.build().navigation(currentActivity, requestCode, new NavigationCallback(uriRouter.interceptor, null));
            // Resets the shared router after navigating, since path, flags and extras were set on
            // it only for this route.
            uriRouter.reset();
        } else {
            LogUtil.log("TeamFlutterRoute", "direct jump", false, null, 12);
            // With no arguments, only the path set above is applied before navigating.
            uriRouter.navigate();
        }
    }
}
