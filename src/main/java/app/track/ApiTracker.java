package app.track;

import android.content.Context;

import app.context.AppContext;
import app.log.LogUtil;

/**
 * Records the use of a tracked OpenAPI (share, upload and the like).
 */
public class ApiTracker {
    public static void track(Context context, AppContext appContext, String event, String api) {
        LogUtil.info("ApiTracker", event + " " + api + " appid:" + (appContext == null ? "" : appContext.appId));
    }
}
