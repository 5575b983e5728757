/*
 * Reports the device's connection state through the ConnectivityManager of
 * CommonUtils.application. Both checks return false rather than throw when the lookup fails in any
 * way.
 */
package com.tencent.teamgallery.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.crash.CommonUtils;

/** Network state of the device. */
public final class NetworkUtils {

    public enum NET_TYPE {
        NONE,
        WIFI,
        MOBILE;

        private NET_TYPE() {
        }
    }

    /** True if any network is connected. */
    public static boolean isNetworkConnected() {
        try {
            // Every network is scanned, not only the active one, so a connected network that is
            // not active still gives true; null entries are skipped.
            for (NetworkInfo info : manager().getAllNetworkInfo()) {
                if (info != null && info.isConnected()) {
                    return true;
                }
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    /** True if the active network is connected. */
    public static boolean isActiveNetworkConnected() {
        try {
            NetworkInfo info = manager().getActiveNetworkInfo();
            // A null result means there is no active network, and that counts as not connected.
            return info != null && info.isConnected();
        } catch (Throwable e) {
            return false;
        }
    }

    private static ConnectivityManager manager() {
        return (ConnectivityManager) CommonUtils.application.getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
