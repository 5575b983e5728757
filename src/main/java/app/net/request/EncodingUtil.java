/*
 * Static helpers for the OpenAPI requests, each of which handles its own null or empty input
 * rather than throwing.
 */
package app.net.request;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * Helpers of the OpenAPI requests: network state, reply parsing and cache files.
 */
public class EncodingUtil {
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no connectivity service, the network is treated as available, so the request is
        // still tried.
        if (manager == null) {
            return true;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static JSONObject decodeToJson(String body) throws JSONException {
        // A null or empty body parses as an empty object; any other non-JSON text throws
        // JSONException.
        return new JSONObject(body == null || body.isEmpty() ? "{}" : body);
    }

    public static File getCacheFile(Context context, String name) {
        // A null context gives null; otherwise it returns a File under the app's cache directory,
        // which is not created here.
        return context == null ? null : new File(context.getCacheDir(), name);
    }
}
