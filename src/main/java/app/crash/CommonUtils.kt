package app.crash

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.LifecycleOwner
import album.cloud.bean.MediaInfo
import app.common.HandlerDestroyObserver
import com.tencent.teamgallery.servicemanager.protocol.album.bean.MediaType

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

    /** A main-thread handler whose pending work is dropped when the owner is destroyed. */
    @JvmStatic
    fun createLifecycleHandler(owner: LifecycleOwner): Handler {
        val handler = Handler(Looper.getMainLooper())
        owner.lifecycle.addObserver(HandlerDestroyObserver(handler))
        return handler
    }

    /** The folder of the Flutter assets in the APK, as the Flutter loader names it. */
    @JvmStatic
    fun getAppPath(): String = "flutter_assets"

    // transmit area
    /** Runs [runnable] when [condition] gives true, and returns what [condition] gave. */
    @JvmStatic
    fun runIfTrue(condition: () -> Boolean, runnable: () -> Unit): Boolean =
        condition().also { if (it) runnable() }

    /** True for the video media types (mp4, mov, 3gp). */
    @JvmStatic
    fun isVideoMedia(info: MediaInfo): Boolean = when (info.mediaType) {
        MediaType.MEDIA_TYPE_VIDEO_MP4, MediaType.MEDIA_TYPE_VIDEO_MOV, MediaType.MEDIA_TYPE_VIDEO_3GP -> true
        else -> false
    }

    // VIP area
    /** The number in the text, or 0 when it is not one (null, empty or not a whole number). */
    @JvmStatic
    fun parseIntOrDefault(text: String?): Int = text?.trim()?.toIntOrNull() ?: 0
}
