/*
 * Chrome client for CommonH5Activity that sends page console output to the debug log, copies
 * non-empty page titles into the activity's title bar and answers file-upload requests. Each
 * upload path first stores the WebView's callback in a field of the activity. It then launches a
 * multi-select image picker under the activity's fileChooserRequestCode.
 */
package app.h5.web;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import app.log.LogUtil;

import com.tencent.teamgallery.h5.CommonH5Activity;
import com.tencent.teamgallery.h5.R;
import com.tencent.teamgallery.widget.TeamTitleBar;

public final class CommonH5ChromeClient extends WebChromeClient {

    public final CommonH5Activity activity;

    public CommonH5ChromeClient(CommonH5Activity activity) {
        this.activity = activity;
    }

    // always picks images; acceptType is not used
    private final void doOpenFileChooser(String acceptType) {
        Intent intent = new Intent("android.intent.action.PICK");
        intent.setType("*/*");
        intent.putExtra("android.intent.extra.MIME_TYPES", new String[]{"image/*"});
        intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
        // The picker result is delivered to the activity's onActivityResult under
        // fileChooserRequestCode, not to this client.
        activity.startActivityForResult(intent, activity.fileChooserRequestCode);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        LogUtil.logDebug("CommonH5Activity",
                "sourceId:" + consoleMessage.sourceId() + ", line[ " + consoleMessage.lineNumber() + "]" + consoleMessage.message(), false, null, 12);
        // Returning true marks the message as handled, so WebView does not write its own console
        // log line.
        return true;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // Null or empty titles leave the current title bar text in place.
        if (!TextUtils.isEmpty(title)) {
            TeamTitleBar teamTitleBar = (TeamTitleBar) activity.findCachedViewById(R.id.teamTitle);
            TextView titleView = teamTitleBar.getTitleView();
            titleView.setText(title);
        }
    }

    @TargetApi(21)
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // Assigned before the picker launches, so the callback is already on the activity when the
        // result comes back.
        activity.uploadMessageAboveL = filePathCallback;
        String[] acceptTypes = fileChooserParams.getAcceptTypes();
        String acceptType = acceptTypes != null && acceptTypes.length > 0 ? acceptTypes[0] : "";
        doOpenFileChooser(acceptType);
        // Returning true tells the WebView that the app will deliver the chosen files through
        // filePathCallback.
        return true;
    }

    /**
     * These overloads are not WebChromeClient overrides: WebView versions before API 21 look them
     * up by name. All three end here with the older single-Uri callback.
     */
    public final void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        activity.uploadMessage = uploadMsg;
        doOpenFileChooser(acceptType);
    }

    public final void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        openFileChooser(uploadMsg, acceptType, "");
    }

    public final void openFileChooser(ValueCallback<Uri> uploadMsg) {
        openFileChooser(uploadMsg, "", "");
    }

}
