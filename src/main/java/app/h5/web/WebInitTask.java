/*
 * Runs a given script in the activity's WebView and, once it finishes, sends the page a sys:init
 * message carrying a console log type and a fresh session id. The init script's own result then
 * goes to ScriptResultCallback, which calls releaseJsLock. Each step calls its callback directly
 * with null when the WebView is missing, so releaseJsLock is still reached without a page.
 */
package app.h5.web;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.tencent.teamgallery.h5.SecureWebViewActivity;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;

public class WebInitTask implements Runnable
{
    public final SecureWebViewActivity activity;

    public final String script;

    public WebInitTask (final SecureWebViewActivity activity, final String script)
    {
        this.activity = activity;
        this.script = script;
    }

    @Override
    public void run ()
    {
        final SecureWebViewActivity activity = this.activity;
        final String script = AppUtils.newBuilderOf ("javascript:").append (this.script).toString ();
        // after the script has run, send the init message to the page
        final ValueCallback callback = new ValueCallback ()
        {
            @Override
            public void onReceiveValue (final Object o)
            {
                final String value = (String) o;
                final SecureWebViewActivity owner = WebInitTask.this.activity;
                final int state = SecureWebViewActivity.defaultFlag;
                Objects.requireNonNull (owner);
                final JSONObject object = new JSONObject ();
                try
                {
                    object.put ("logType", "console");
                    // The session id is WebSession_ followed by the System.currentTimeMillis
                    // digits, so each init run gets a new id.
                    object.put ("sessionId", "WebSession_" + System.currentTimeMillis ());
                }
                catch (final JSONException ex)
                {
                    ex.printStackTrace ();
                }
                // The JSON text is placed inside single quotes as the second argument of
                // handleMessageFromTcs.
                final String initScript = String.format ("javascript:handleMessageFromTcs('sys:init', '%s')", object.toString ());
                final ScriptResultCallback resultCallback = new ScriptResultCallback (owner);
                final WebView webView = owner.webView;
                if (webView != null)
                {
                    webView.evaluateJavascript (initScript, resultCallback);
                }
                else
                {
                    // Calling the callback directly keeps the lock-release path running when the
                    // activity has no WebView.
                    resultCallback.onReceiveValue (null);
                }
            }
        };
        final WebView webView = activity.webView;
        if (webView != null)
        {
            webView.evaluateJavascript (script, callback);
        }
        else
        {
            // The same fallback applies to the first script, so the init step and releaseJsLock
            // still run even with no WebView.
            callback.onReceiveValue (null);
        }
    }
}
