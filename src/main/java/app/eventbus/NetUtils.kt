/*
 * Answers the shark layer's network questions. Connectivity comes from the application's
 * ConnectivityManager, proxy use from the http.proxyHost and http.proxyPort system properties, and
 * a connection code from NetworkTypeDetector's freshly updated state. Each lookup that can throw
 * is caught and turned into a fallback value.
 */
package app.eventbus

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import app.crash.CommonUtils
import app.shark.NetworkTypeDetector
import java.nio.charset.Charset

/** Network helpers of the shark layer. */
object NetUtils {
    @JvmStatic
    fun isNetworkConnected(): Boolean {
        val info = activeNetworkInfo2
        return info != null && info.isConnected
    }

    @JvmStatic
    val activeNetworkInfo2: NetworkInfo?
        get() {
            // Any Throwable, such as reading CommonUtils.application before it is set, yields
            // null, so callers see no network rather than a crash.
            return try {
                val connectivityManager =
                    CommonUtils.application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                connectivityManager.activeNetworkInfo
            } catch (t: Throwable) {
                null
            }
        }

    // 0: no active network, 2: Wi-Fi, 3: mobile behind an HTTP proxy, 4: anything else
    @JvmStatic
    fun getProxyType(): Int {
        try {
            val info = activeNetworkInfo2 ?: return 0
            if (info.type == ConnectivityManager.TYPE_WIFI) return 2 else if (info.type != ConnectivityManager.TYPE_MOBILE) return 4
            var proxyHost: String? = null
            try {
                proxyHost = System.getProperty("http.proxyHost")
            } catch (e: Exception) {
            }
            // A mobile network with a proxy host gives 3 only when the port parses above zero:
            // port 8080 gives 3, while a missing port (-1) gives 4.
            if (proxyHost != null && proxyHost.length > 0) {
                val port = getProxyPort()
                return if (port > 0) 3 else 4
            }
            return 4
        } catch (t: Throwable) {
            return 4
        }
    }

    @JvmStatic
    fun getConnectionCode(context: Context): Int {
        // Caching is turned off before update, so connectionState and networkClass are read fresh
        // from the context rather than from an earlier call.
        NetworkTypeDetector.useCache = false
        NetworkTypeDetector.update(context)
        // Connection state 3 wins with 1; otherwise network class n from 0 to 8 becomes n + 2
        // (class 4 gives 6), and any other class gives 0.
        return if (3 == NetworkTypeDetector.connectionState) {
            1
        } else when (NetworkTypeDetector.networkClass) {
            0 -> 2
            1 -> 3
            2 -> 4
            3 -> 5
            4 -> 6
            5 -> 7
            6 -> 8
            7 -> 9
            8 -> 10
            else -> 0
        }
    }

    @JvmStatic fun isOlderThanMinutes(
        currentTime: Long,
        lastProcessedTime: Long,
        minutes: Int
    ): Boolean {
        val timeDifference = currentTime - lastProcessedTime
        // Minutes become milliseconds in Long arithmetic; the test is strict, so with minutes 5 a
        // difference of exactly 300000 ms gives false.
        return timeDifference > minutes.toLong() * 60 * 1000
    }

    @JvmStatic
    @Throws(java.io.UnsupportedEncodingException::class)
    fun utf8StringToBytes(utf8: String?): ByteArray? {
        return if (utf8 == null) null else utf8.toByteArray(Charset.forName("utf-8"))
    }

    @JvmStatic
    fun getProxyPort(): Int {
        var proxyPort = -1
        try {
            // A null or non-numeric property makes parseInt throw, which leaves the port at -1.
            proxyPort = Integer.parseInt(System.getProperty("http.proxyPort"))
        } catch (e: Exception) {
        }
        return proxyPort
    }

    // 1 on Wi-Fi, 2 on a mobile network, 0 without a network
    @JvmStatic
    fun getNetworkType(context: Context): Int {
        val info = try {
            (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
        } catch (t: Throwable) {
            null
        }
        return if (info == null || !info.isConnected) 0 else if (info.type == ConnectivityManager.TYPE_WIFI) 1 else 2
    }
}
