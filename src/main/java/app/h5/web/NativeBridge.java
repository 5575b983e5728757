/*
 * Holds the state shared by the page-call tasks in this package: the Android context and activity,
 * the WebView, a main-thread Handler, and a worker HandlerThread with its own Handler. Tasks read
 * these public fields directly, check arguments with parseArgument, reply through sendCallback and
 * run script with evaluateScript. Replies and argument errors go out only while webView is
 * non-null, so clearing that field silences the page side.
 */
package app.h5.web;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.webkit.WebView;

import java.io.File;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import app.debug.DebugConfig;
import app.thread.TaskExecutor;
import app.thread.ThreadRegistry;
import app.thread.WorkerThread;
import app.util.AppUtils;

public class NativeBridge
{
    public static final String EMPTY_STRING;

    public Activity activity;

    public ActivityRef activityRef;

    public Context context;

    /**
     * Bound to the main looper in the constructor; tasks post page replies and activity work here
     * so they run on the UI thread.
     */
    public Handler mainHandler;

    public String name;

    /**
     * Stays null if the worker thread's looper comes back null, so callers must check it before
     * posting.
     */
    public Handler workHandler;

    public HandlerThread workThread;

    public WebView webView;

    static
    {
        EMPTY_STRING = "";
    }

    public NativeBridge (final Context context, final Activity activity, final WebView webView, final String name, final ActivityRef activityRef)
    {
        final StringBuilder builder = new StringBuilder ();
        builder.append (Environment.getExternalStorageDirectory ());
        final String separator = File.separator;
        AppUtils.appendAll (builder, separator, "examplevendor", separator, "SampleAlbum");
        builder.append (separator).append ("web_cache").toString ();
        this.workHandler = null;
        this.mainHandler = new Handler (Looper.getMainLooper ());
        this.workThread = null;
        this.context = context;
        this.activity = activity;
        this.webView = webView;
        this.name = name;
        this.activityRef = activityRef;
        Objects.requireNonNull (TaskExecutor.getInstance ());
        final int threadCount = ThreadRegistry.threadCount;
        final HandlerThread thread;
        synchronized (ThreadRegistry.class)
        {
            thread = new WorkerThread ("", -2);
        }
        this.workThread = thread;
        // The thread must be started before getLooper, which waits until the thread's looper
        // exists and returns null if the thread is no longer alive.
        thread.start ();
        final Looper looper = this.workThread.getLooper ();
        if (looper == null)
        {
            return;
        }
        this.workHandler = new Handler (looper);
    }

    /**
     * Reads one string argument from the params JSON and reports any problem to the page itself
     * through AppUtils.postResultTask when a WebView is attached, so callers only check the return
     * value. s and n are the session and callback ids, s2 is the method name used in the
     * parse-error text, s3 is the params, s4 is the key, and b says whether an empty string is
     * accepted. Null params or a parse error return null. With b false, {"pkgName":""} posts the
     * null-or-empty error and returns EMPTY_STRING.
     */
    public final String parseArgument (final String s, final int n, final String s2, final String s3, final String s4, final boolean b)
    {
        if (s3 == null)
        {
            if (this.webView != null)
            {
                AppUtils.postResultTask (this, s, n, "check_arg:params is null", this.mainHandler);
            }
            return null;
        }
        try
        {
            // getString throws JSONException for a missing key, so a missing argument takes the
            // catch branch with the method-name message, not the null-or-empty one.
            final String string = new JSONObject (s3).getString (s4);
            if (string == null)
            {
                if (this.webView != null)
                {
                    AppUtils.postResultTask (this, s, n, String.format ("argument %s must not be null or empty", s4), this.mainHandler);
                }
                return null;
            }
            if (!b && NativeBridge.EMPTY_STRING.equals (string))
            {
                if (this.webView != null)
                {
                    AppUtils.postResultTask (this, s, n, String.format ("argument %s must not be null or empty", s4), this.mainHandler);
                }
                return NativeBridge.EMPTY_STRING;
            }
            return string;
        }
        catch (final JSONException ex)
        {
            ex.printStackTrace ();
            if (this.webView != null)
            {
                AppUtils.postResultTask (this, s, n, "invoke " + s2 + ", parse arguments exception: " + ex.getMessage (), this.mainHandler);
            }
            return null;
        }
    }

    /**
     * Wraps o in a CallbackRunnable and posts it on the main handler so the page is answered on
     * the UI thread; nothing is posted when no WebView is attached.
     */
    public final void sendCallback (final String s, final int n, final Object o)
    {
        if (this.webView != null)
        {
            this.mainHandler.post (new CallbackRunnable (this, s, n, o, null));
        }
    }

    /**
     * WebView.evaluateJavascript was added in API 19; the script's return value goes to
     * EmptyValueCallback.
     */
    @TargetApi (19)
    public final void evaluateScript (final String s)
    {
        final boolean debug = DebugConfig.enabled;
        final WebView webView = this.webView;
        if (webView != null)
        {
            webView.evaluateJavascript (s, EmptyValueCallback.INSTANCE);
        }
    }

    /**
     * Told 0 by CallbackRunnable after its reply script has been handed to evaluateScript.
     */
    public interface ResultCallback
    {
        void onResult (int p0);
    }

    /**
     * Type of the bridge's activity reference; ActivityNotifyTask casts it to
     * SecureWebViewActivity.
     */
    public interface ActivityRef {}
}
