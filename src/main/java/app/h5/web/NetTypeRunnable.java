/*
 * Classifies the current connection as "none", "wifi", "2g", "3g", "4g" or "unknow" and returns it
 * to the page. It builds the reply JSON itself (sessionId, callbackId, err_msg "ok", ret 0,
 * networkType). It then posts a CallbackDispatchRunnable to the bridge's main handler, so the
 * script runs on the main thread.
 */
package app.h5.web;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.tencent.teamgallery.network.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.crash.CommonUtils;
import app.debug.DebugConfig;

public final class NetTypeRunnable implements Runnable {
    public final NativeBridge bridge;
    public final String sessionId;
    public final int callbackId;


    public NetTypeRunnable(final NativeBridge bridge, final String sessionId, final int callbackId) {
        this.bridge = bridge;
        this.sessionId = sessionId;
        this.callbackId = callbackId;
    }

    @Override
    public final void run() {
        final NativeBridge bridge = this.bridge;
        final String sessionId = this.sessionId;
        final int callbackId = this.callbackId;

        ConnectivityManager cm = (ConnectivityManager) bridge.context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkUtils.NET_TYPE mNetType = NetworkUtils.NET_TYPE.NONE;
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        String activeInfoLog = "checkNetWork activeNetInfo = " + networkInfo;
        boolean debug = DebugConfig.enabled;
        // Only a connected active network counts; any connected type other than Wi-Fi is treated
        // as MOBILE, and no active network leaves NONE.
        if (networkInfo != null && networkInfo.isConnected()) {
            mNetType = networkInfo.getType() == ConnectivityManager.TYPE_WIFI ? NetworkUtils.NET_TYPE.WIFI : NetworkUtils.NET_TYPE.MOBILE;
        }
        String netTypeLog = "getNetType mNetType = " + mNetType;
        // Starts as "none", the value returned whenever no branch below overrides it.
        String networkType = "none";
        if (mNetType == NetworkUtils.NET_TYPE.WIFI) {
            networkType = "wifi";
        } else if (mNetType == NetworkUtils.NET_TYPE.MOBILE) {
            // 1: 2G, 2: 3G, 3: 4G, -1: unrecognized type, 0: no service
            int generation = 0;
            // Generation stays 0 when the connectivity or telephony service is unavailable, and 0
            // matches no branch below, so networkType stays "none" even though a mobile connection
            // is up.
            if ((ConnectivityManager) CommonUtils.application.getSystemService(Context.CONNECTIVITY_SERVICE) != null) {
                TelephonyManager telephonyManager =
                        (TelephonyManager) CommonUtils.application.getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager != null) {
                    // The raw codes from getNetworkType() are grouped into the generations listed
                    // above; any code outside the three case groups, including 0, gives -1.
                    switch (telephonyManager.getNetworkType()) {
                        case 1:
                        case 2:
                        case 4:
                        case 7:
                        case 11:
                        case 16:
                            generation = 1;
                            break;
                        case 3:
                        case 5:
                        case 6:
                        case 8:
                        case 9:
                        case 10:
                        case 12:
                        case 14:
                        case 15:
                        case 17:
                            generation = 2;
                            break;
                        case 13:
                        case 18:
                        case 19:
                            generation = 3;
                            break;
                        default:
                            generation = -1;
                            break;
                    }
                }
            }
            // Example: a mobile connection reporting code 13 falls in the third group, generation
            // 3, so networkType becomes "4g".
            if (generation == 1) {
                networkType = "2g";
            } else if (generation == 2) {
                networkType = "3g";
            } else if (generation == 3) {
                networkType = "4g";
            } else if (generation == -1) {
                networkType = "unknow";
            }
        }

        final JSONObject result = new JSONObject();
        // A JSONException is only printed and nothing is posted, so the page receives no callback
        // in that case.
        try {
            result.put("sessionId", sessionId);
            result.put("callbackId", callbackId);
            result.put("err_msg", "ok");
            result.put("ret", 0);
            result.put("networkType", networkType);

            bridge.mainHandler.post(new CallbackDispatchRunnable(bridge, result));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
