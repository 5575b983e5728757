package app.crash

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.LifecycleOwner
import app.common.HandlerDestroyObserver
import com.qq.taf.jce.JceInputStream
import com.qq.taf.jce.JceOutputStream
import com.qq.taf.jce.JceStruct

/**
 * The app's shared helpers, and its one source of the application context ([application], set at
 * start by StartupTask and the splash screen).
 */
object CommonUtils {

    lateinit var application: Application

    private val mainHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun getMainHandler(): Handler = mainHandler

    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics).toInt()

    /** The activity a view's context belongs to, unwrapping context wrappers; null if none. */
    @JvmStatic
    fun findActivity(context: Context?): Activity? {
        var current = context
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        return null
    }

    @JvmStatic
    fun showKeyboard(view: View, activity: Activity) {
        view.requestFocus()
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    @JvmStatic
    fun hideKeyboard(activity: Activity) {
        val view = activity.currentFocus ?: activity.window.decorView
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * A main-thread handler whose pending work is dropped when the owner is destroyed. Callers on
     * worker threads (network callbacks) get it at once; the lifecycle takes observers only on the
     * main thread, so there the observer is added by a post that runs before their own.
     */
    @JvmStatic
    fun createLifecycleHandler(owner: LifecycleOwner): Handler {
        val handler = Handler(Looper.getMainLooper())
        if (Looper.myLooper() == Looper.getMainLooper()) {
            owner.lifecycle.addObserver(HandlerDestroyObserver(handler))
        } else {
            mainHandler.post { owner.lifecycle.addObserver(HandlerDestroyObserver(handler)) }
        }
        return handler
    }

    /** The folder of the Flutter assets in the APK, as the Flutter loader names it. */
    @JvmStatic
    fun getAppPath(): String = "flutter_assets"

    // VIP area
    /** The number in the text, or 0 when it is not one (null, empty or not a whole number). */
    @JvmStatic
    fun parseIntOrDefault(text: String?): Int = text?.trim()?.toIntOrNull() ?: 0

    // H5 and Flutter area (isPackageInstalled, which GetPackageNameTask calls too, is the album area's)
    /** The MD5 of the package's signing certificate in hex, or null when it is not installed. */
    @JvmStatic
    fun getCertMd5(context: Context, packageName: String): String? = try {
        @Suppress("DEPRECATION")
        val signatures = context.packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures
        signatures?.firstOrNull()?.let { sign ->
            java.security.MessageDigest.getInstance("MD5").digest(sign.toByteArray()).joinToString("") { "%02X".format(it) }
        }
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }

    // --- network (shark layer): JCE bodies and socket error codes ---

    /** The JCE bytes of a struct, strings as UTF-8; null for null or a struct that fails to write. */
    @JvmStatic
    fun structToBytes(struct: JceStruct?): ByteArray? {
        if (struct == null) return null
        return try {
            val out = JceOutputStream()
            out.encoding = "UTF-8"
            struct.writeTo(out)
            out.toByteArray()
        } catch (e: Exception) {
            null
        }
    }

    /** Reads bytes into struct (into struct.newInit() with createNew); null for null bytes or bad data. */
    @JvmStatic
    fun <T : JceStruct> parseJceStruct(bytes: ByteArray?, struct: T?, createNew: Boolean): T? {
        if (bytes == null || struct == null) return null
        return try {
            @Suppress("UNCHECKED_CAST")
            val target = (if (createNew) struct.newInit() else struct) as T? ?: return null
            target.recyle()
            val input = JceInputStream(bytes)
            input.encoding = "UTF-8"
            target.readFrom(input)
            target
        } catch (e: Exception) {
            null
        }
    }

    /** As parseJceStruct; empty bytes give null too. */
    @JvmStatic
    fun <T : JceStruct> parseJceStructChecked(bytes: ByteArray?, struct: T?, createNew: Boolean): T? =
        if (bytes == null || bytes.isEmpty()) null else parseJceStruct(bytes, struct, createNew)

    /**
     * The code of a socket exception from its message: the errno names below add their own
     * offset to the base code of the exception type; any other message gives the base code.
     */
    @JvmStatic
    fun mapSocketErrorCode(message: String?, baseCode: Int): Int {
        val names = arrayOf("ECONNREFUSED", "ECONNRESET", "ETIMEDOUT", "ENETUNREACH", "EHOSTUNREACH", "EPIPE", "EACCES")
        for (i in names.indices) {
            if (message != null && message.contains(names[i])) return baseCode - (i + 1)
        }
        return baseCode
    }

    /** Whether a failed connect may try the next host: not without a network or permission. */
    @JvmStatic
    fun isRetryableCode(code: Int): Boolean = code != 0 && code != -220000 && code / 10000 != -44

    /** The shark code of a proxy error; proxy codes are already shark codes. */
    @JvmStatic
    fun mapErrorCode(code: Int): Int = code

    // account area
    /** A WeChat transaction id: the message kind followed by the current time in milliseconds. */
    @JvmStatic
    fun appendTimestamp(type: String): String = type + System.currentTimeMillis()
}
