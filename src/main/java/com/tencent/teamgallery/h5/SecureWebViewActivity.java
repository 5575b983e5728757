/*
 * Shows a web page in a WebView, opened by an intent that must carry a non-empty "url" extra, and
 * lets that page call native code. The page loads either by GET or, for one source value, by POST
 * with client fields from the intent. WebClient follows page start, finish and error to keep the
 * title and error state current, and after each started page finishes it schedules a background
 * task that decrypts a bundled script and posts it to the main thread. ChromeClient catches
 * confirm() messages that start with a marker, parses them as JSON calls and dispatches them to
 * NativeBridge, which answers at once or on its worker handler. The lock and jsBusy fields let
 * only one injection run at a time, and closeWebView tears down the view and bridge and wakes any
 * waiting injector.
 */
package com.tencent.teamgallery.h5;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tencent.tccsync.TccTeaEncryptDecrypt;
import com.tencent.teamgallery.base.BaseActivity;
import com.tencent.teamgallery.widget.TeamTitleBar;

import app.h5.web.DeviceInfoRunnable;
import app.h5.web.GetUserInfoTask;
import app.h5.web.NativeBridge;
import app.h5.web.NetTypeRunnable;
import app.h5.web.GetPackageNameTask;
import app.h5.web.CertMd5CheckRunnable;
import app.h5.web.PackageVersionCodeRunnable;
import app.h5.web.PackageVersionNameRunnable;
import app.h5.web.PayServiceTask;
import app.h5.web.FeatureIdRunnable;
import app.h5.web.ShareInfoRunnable;
import app.h5.web.EmptyCallbackTask;
import app.h5.web.TeaDecryptRunnable;
import app.h5.web.GetVersionCodeTask;
import app.h5.web.GetVersionNameTask;
import app.h5.web.ServiceProductTask;
import app.h5.web.CouponQueryTask;
import app.h5.web.TitleChangeRunnable;
import app.h5.web.ShareParamsTask;
import app.h5.web.SetTitleBarTask;
import app.h5.web.WebInitTask;
import app.h5.web.OpenUrlTask;
import app.common.FileUtils;
import app.thread.TaskExecutor;
import app.debug.DebugConfig;
import app.util.AppUtils;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The route path lets the router open this activity by path, so callers navigate by that string
 * rather than by class name.
 */
@Route(path = "/h5_webview/secure_webview")
public class SecureWebViewActivity extends BaseActivity implements View.OnClickListener, NativeBridge.ActivityRef {
    public static final int defaultFlag = 0;
    /**
     * Assigned in the constructor with an empty onDownloadStart and installed on the WebView in
     * onCreate, so downloads the page starts cause no action here.
     */
    public DownloadListener downloadListener;
    /**
     * Legacy single-file chooser callback, set by the openFileChooser overloads and cleared after
     * onActivityResult delivers a value.
     */
    public ValueCallback<Uri> fileCallback;
    /**
     * Multi-file chooser callback from onShowFileChooser, cleared after delivery so the WebView
     * can open a new chooser later.
     */
    public ValueCallback<Uri[]> fileCallbacks;
    /**
     * Set to null by closeWebView, so every later use must check for null first.
     */
    public WebView webView;
    /**
     * Built in the constructor, so it uses the looper of the thread that creates the activity; it
     * receives progress messages (what 2) and title messages (what 1).
     */
    public final Handler messageHandler;
    /**
     * Monitor used with jsBusy: injection tasks wait on it while jsBusy is true, and releaseJsLock
     * or a failed injection notifies it.
     */
    public final Object lock = new Object();
    /**
     * Main-looper handler that background code uses to hand work, such as the decrypted script, to
     * the UI thread.
     */
    public Handler mainHandler;
    /**
     * Taken from the intent in onCreate and replaced on each onPageStarted; it is still null when
     * the bridge is built, so the bridge name is set separately afterwards.
     */
    public String currentUrl = null;
    /**
     * Set by onReceivedError and cleared by onPageStarted; while it is true, title callbacks leave
     * the error text in place.
     */
    public boolean hasError = false;
    public NativeBridge jsBridge = null;
    /**
     * Increased once per onPageStarted, so redirects and in-page navigations that start a page
     * each count.
     */
    public int pageLoadCount = 0;
    /**
     * True from the moment an injection task claims the lock until the injection fails or
     * releaseJsLock runs.
     */
    public AtomicBoolean jsBusy = new AtomicBoolean(false);
    public TextView titleView;

    /**
     * Holds the activity only weakly, so messages still queued after the activity is collected are
     * dropped instead of keeping it in memory.
     */
    public static final class ActivityHandler extends Handler {
        public WeakReference<SecureWebViewActivity> activityRef;

        public ActivityHandler(SecureWebViewActivity secureWebViewActivity) {
            this.activityRef = new WeakReference<>(secureWebViewActivity);
        }

        @Override
        public void handleMessage(Message message) {
            SecureWebViewActivity secureWebViewActivity = this.activityRef.get();
            if (secureWebViewActivity == null) {
                return;
            }
            // what 1 carries a String title and sets it only when it is non-null; what 2 carries
            // the progress Integer and triggers onProgressUpdated.
            int what = message.what;
            if (what == 1) {
                String title = (String) message.obj;
                if (title != null) {
                    secureWebViewActivity.titleView.setText(title);
                }
            } else if (what == 2) {
                ((Integer) message.obj).intValue();
                secureWebViewActivity.onProgressUpdated();
            }
        }
    }

    /**
     * Teardown order matters: the view is removed from its parent before destroy, clients are
     * cleared so no callback reaches this activity after destroy, and JavaScript is turned off
     * before the cache is cleared.
     */
    public final void closeWebView() {
        WebView webView = this.webView;
        if (webView != null) {
            ViewGroup viewGroup = (ViewGroup) webView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(this.webView);
            }
            this.webView.setWebChromeClient(null);
            this.webView.setWebViewClient(null);
            this.webView.getSettings().setJavaScriptEnabled(false);
            this.webView.clearCache(false);
            this.webView.removeAllViews();
            this.webView.destroy();
            this.webView = null;
        }
        // The bridge loses its references to the view and activity, so tasks still running on its
        // thread cannot reach a destroyed WebView through it.
        NativeBridge nativeBridge = this.jsBridge;
        if (nativeBridge != null) {
            boolean debug = DebugConfig.enabled;
            try {
                HandlerThread handlerThread = nativeBridge.workThread;
                if (handlerThread != null) {
                    // HandlerThread.quit drops messages still waiting in that thread's queue, so
                    // queued bridge tasks may never run.
                    handlerThread.quit();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            nativeBridge.webView = null;
            nativeBridge.activityRef = null;
            this.jsBridge = null;
        }
        // Wakes an injection task blocked in lock.wait so it does not stay parked after teardown.
        releaseJsLock();
        // Skips finish when the activity is already finishing, for example when this runs from
        // onDestroy after a finish call.
        if (isFinishing()) {
            return;
        }
        finish();
    }

    public final void initJsBridge() {
    }

    /**
     * Reads the bundled script, decrypts it and hands it to the page on the main thread.
     */
    public static boolean injectEncryptedScript(SecureWebViewActivity activity) {
        // Returning false here makes the calling task clear jsBusy and notify the lock, so the
        // next injection is not blocked.
        if (activity.webView == null) {
            boolean debug = DebugConfig.enabled;
            return false;
        }
        try {
            // An empty or missing asset returns false and the lock is freed; only a non-empty byte
            // array goes on to decryption.
            byte[] readAssetBytes = FileUtils.readAssetBytes("j", 1024);
            if (readAssetBytes == null || readAssetBytes.length <= 0) {
                return false;
            }
            // A null or empty decryption result is treated the same as a missing asset.
            byte[] decrypt = TccTeaEncryptDecrypt.decrypt(readAssetBytes);
            if (decrypt == null || decrypt.length <= 0) {
                return false;
            }
            // WebView methods must run on the main thread, so the decoded UTF-8 script is posted
            // there, and true tells the caller to keep jsBusy set.
            activity.mainHandler.post(new WebInitTask(activity, new String(decrypt, "utf-8")));
            return true;
        } catch (Throwable t) {
            t.printStackTrace();
            return false;
        }
    }

    public final void onProgressUpdated() {
    }

    /**
     * notifyAll needs the monitor held, and jsBusy is cleared first so woken waiters see false and
     * leave their wait loop.
     */
    public final void releaseJsLock() {
        synchronized (this.lock) {
            this.jsBusy.set(false);
            this.lock.notifyAll();
        }
    }

    @Override
    public void bindListeners() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.h5_activity_webview;
    }

    /**
     * Ignores the user's font scale: with a system scale of 1.3, the configuration is reset to
     * defaults, which makes fontScale 1.0 on the shared Resources. The reset runs only when the
     * scale differs, so later calls just return.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        if (resources.getConfiguration().fontScale != 1.0f) {
            Configuration configuration = new Configuration();
            configuration.setToDefaults();
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void observeViewModel() {
    }

    @Override
    public void loadData() {
    }

    /**
     * Request code 100 matches doOpenFileChooser; each pending chooser callback gets exactly one
     * value, which is null on cancel.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Uri[] uriArr;
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 100) {
            // When no chooser is pending, the result is ignored.
            if (this.fileCallback == null && this.fileCallbacks == null) {
                return;
            }
            Uri uri = null;
            if (intent != null && resultCode == RESULT_OK) {
                uri = intent.getData();
            }
            // The legacy callback wins when set and gets a single Uri, or null when the user
            // cancels or no data comes back.
            ValueCallback<Uri> valueCallback = this.fileCallback;
            if (valueCallback != null) {
                valueCallback.onReceiveValue(uri);
                this.fileCallback = null;
                return;
            }
            ValueCallback<Uri[]> valueCallbacks = this.fileCallbacks;
            if (valueCallbacks != null) {
                // -1 is RESULT_OK, so any other result, or a missing intent, delivers null.
                if (resultCode != -1 || intent == null) {
                    uriArr = null;
                } else {
                    String dataString = intent.getDataString();
                    ClipData clipData = intent.getClipData();
                    // Several picks arrive as ClipData items; for example, three chosen images
                    // with no single data Uri give a three-element array.
                    if (clipData != null) {
                        uriArr = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            uriArr[i] = clipData.getItemAt(i).getUri();
                        }
                    } else {
                        uriArr = null;
                    }
                    // A single data Uri, when present, becomes a one-element array in place of any
                    // ClipData result.
                    if (dataString != null) {
                        uriArr = new Uri[]{Uri.parse(dataString)};
                    }
                }
                valueCallbacks.onReceiveValue(uriArr);
                this.fileCallbacks = null;
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        // Reapplies the default font scale through getResources before the superclass handles the
        // new configuration.
        if (configuration.fontScale != 1.0f) {
            getResources();
        }
        super.onConfigurationChanged(configuration);
    }

    @Override
    public void onCreate(Bundle bundle) {
        String postData;
        super.onCreate(bundle);
        setContentView(R.layout.h5_activity_webview);
        this.webView = (WebView) findViewById(R.id.wvContent);
        // -1 is the color int for opaque white, so a page with no background shows white instead
        // of the window's own color.
        this.webView.setBackgroundColor(-1);
        // Removes a JavaScript interface name that some older platform WebViews expose by default.
        this.webView.removeJavascriptInterface("searchBoxJavaBridge_");
        this.titleView = ((TeamTitleBar) findViewById(R.id.teamTitle)).getTitleView();
        Intent intent = getIntent();
        // Without an intent there is no url, so the activity closes at once.
        if (intent == null) {
            finish();
            return;
        }
        boolean debug = DebugConfig.enabled;
        try {
            WebSettings settings = this.webView.getSettings();
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            // Clients and the download listener are attached before any load, so the first page's
            // callbacks are caught.
            this.webView.setDownloadListener(this.downloadListener);
            this.webView.setWebViewClient(new WebClient());
            this.webView.setWebChromeClient(new ChromeClient());
            initJsBridge();
            settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            settings.setLoadWithOverviewMode(true);
            settings.setJavaScriptEnabled(true);
            settings.setDatabaseEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setGeolocationEnabled(true);
            settings.setDatabaseEnabled(true);
            settings.setGeolocationDatabasePath(getApplicationContext().getDir("database", 0).getPath());
            // Cache mode 2 is LOAD_NO_CACHE, so every load goes to the network and ignores cached
            // copies.
            settings.setCacheMode(2);
            settings.setAppCacheEnabled(false);
            // The bridge is built inside the try, so if setup throws, jsBridge stays null;
            // onJsConfirm then still confirms marked messages but dispatches nothing.
            this.jsBridge = new NativeBridge(getApplicationContext(), this, this.webView, this.currentUrl, this);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        // This setting is static and applies to every WebView in the process, not just this one.
        WebView.setWebContentsDebuggingEnabled(false);
        String url = intent.getStringExtra("url");
        this.currentUrl = url;
        NativeBridge nativeBridge = this.jsBridge;
        if (nativeBridge != null) {
            nativeBridge.name = url;
        }
        // An empty or missing url closes the activity before anything loads.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        // For this source value the page is POSTed a form-style body with fields in a fixed order:
        // clientInfo (only when non-empty), clientVersion, os, osVersion, netType, imei,
        // customInfo.
        if ("txc".equals(intent.getStringExtra("source"))) {
            Intent sourceIntent = getIntent();
            if (sourceIntent == null) {
                postData = "";
            } else {
                StringBuilder sb = new StringBuilder();
                String clientInfo = sourceIntent.getStringExtra("clientInfo");
                if (!TextUtils.isEmpty(clientInfo)) {
                    AppUtils.appendThreeStrings(sb, "clientInfo", "=", clientInfo);
                }
                String clientVersion = sourceIntent.getStringExtra("clientVersion");
                sb.append("&");
                sb.append("clientVersion");
                sb.append("=");
                sb.append(clientVersion);
                AppUtils.appendFourStrings(sb, "&", "os", "=", sourceIntent.getStringExtra("os"));
                String osVersion = sourceIntent.getStringExtra("osVersion");
                sb.append("&");
                sb.append("osVersion");
                sb.append("=");
                sb.append(osVersion);
                AppUtils.appendFourStrings(sb, "&", "netType", "=", sourceIntent.getStringExtra("netType"));
                String imei = sourceIntent.getStringExtra("imei");
                postData = AppUtils.appendFourStringsGet(sb.append("&").append("imei").append("=").append(imei),
                        "&", "customInfo", "=", sourceIntent.getStringExtra("customInfo"));
            }
            // String.getBytes() with no charset uses the platform default charset to encode the
            // body.
            this.webView.postUrl(url, postData.getBytes());
        } else {
            this.webView.loadUrl(url);
        }
        // The title extra is shown only until the page reports its own title through
        // onReceivedTitle or onPageFinished.
        String title = intent.getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            return;
        }
        this.titleView.setText(title);
    }

    @Override
    public void onDestroy() {
        // The WebView and bridge are released before the superclass finishes destruction.
        closeWebView();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Key code 4 is KEYCODE_BACK; while the page has history, Back steps back in the WebView
        // and the event is consumed.
        if (keyCode == 4) {
            WebView webView = this.webView;
            if (webView != null && webView.canGoBack()) {
                WebView currentWebView = this.webView;
                if (currentWebView != null && currentWebView.canGoBack()) {
                    this.webView.goBack();
                } else {
                    closeWebView();
                }
                return true;
            }
        }
        // Without history, Back falls through to normal handling, which closes the activity.
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public class ChromeClient extends WebChromeClient {
        private ChromeClient() {
        }

        /**
         * The chooser always asks for images with multiple selection allowed; request code 100
         * routes the result to onActivityResult.
         */
        private void doOpenFileChooser(String acceptType) {
            Intent intent = new Intent("android.intent.action.PICK");
            intent.setType("*/*");
            intent.putExtra("android.intent.extra.MIME_TYPES", new String[]{"image/*"});
            intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
            SecureWebViewActivity.this.startActivityForResult(intent, 100);
        }

        @Override
        public void onProgressChanged(WebView webView, int progress) {
            super.onProgressChanged(webView, progress);
            SecureWebViewActivity secureWebViewActivity = SecureWebViewActivity.this;
            boolean debug = DebugConfig.enabled;
            Message obtain = Message.obtain();
            obtain.what = 2;
            obtain.obj = Integer.valueOf(progress);
            secureWebViewActivity.messageHandler.sendMessage(obtain);
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
            boolean debug = DebugConfig.enabled;
            SecureWebViewActivity secureWebViewActivity = SecureWebViewActivity.this;
            // While an error is shown, page titles are ignored so the error text stays; a null
            // title is shown as empty.
            if (!secureWebViewActivity.hasError) {
                if (title == null) {
                    title = "";
                }
                secureWebViewActivity.titleView.setText(title);
            }
        }

        @Override
        @TargetApi(21)
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
            // Returning true promises the WebView that fileCallbacks will be called, which
            // onActivityResult does.
            SecureWebViewActivity.this.fileCallbacks = valueCallback;
            String[] acceptTypes = fileChooserParams.getAcceptTypes();
            doOpenFileChooser((acceptTypes == null || acceptTypes.length <= 0) ? "" : acceptTypes[0]);
            return true;
        }

        /**
         * These overloads are not part of the public WebChromeClient API; older platform WebViews
         * look up these signatures to open a chooser.
         */
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            SecureWebViewActivity.this.fileCallback = valueCallback;
            doOpenFileChooser(acceptType);
        }

        @Override
        public boolean onJsConfirm(WebView webView, String url, String message, JsResult jsResult) {
            boolean debug = DebugConfig.enabled;
            if (message == null) {
                return super.onJsConfirm(webView, url, message, jsResult);
            }
            // The marker is 11 characters long, so substring(11) leaves only the JSON; for
            // example, {"sessionId":"s1","callbackId":3,"funcName":"platform","paramStr":""}
            // returns "android" to callback 3 of session s1.
            if (message.startsWith("#js_invoke#")) {
                String json = message.substring(11);
                String sessionId = null;
                int callbackId = 0;
                String funcName = null;
                String paramStr = null;
                // Fields are read in order and getString throws on a missing key, so a parse error
                // keeps whatever came before it; a JSON without funcName leaves funcName null and
                // gets the check_arg error.
                try {
                    JSONObject jSONObject = new JSONObject(json);
                    sessionId = jSONObject.getString("sessionId");
                    callbackId = jSONObject.getInt("callbackId");
                    funcName = jSONObject.getString("funcName");
                    paramStr = jSONObject.getString("paramStr");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                NativeBridge nativeBridge = SecureWebViewActivity.this.jsBridge;
                if (nativeBridge != null) {
                    boolean bridgeDebug = DebugConfig.enabled;
                    // Error replies are posted only while the bridge still holds a WebView to
                    // deliver them to.
                    if (funcName == null) {
                        if (nativeBridge.webView != null) {
                            AppUtils.postResultTask(nativeBridge, sessionId, callbackId, "check_arg:funcName is null", nativeBridge.mainHandler);
                        }
                    } else if ("isTcsWebview".equals(funcName)) {
                        nativeBridge.sendCallback(sessionId, callbackId, Boolean.TRUE);
                    } else if ("checkPermission".equals(funcName)) {
                        nativeBridge.sendCallback(sessionId, callbackId, Boolean.TRUE);
                    } else {
                        // funcName is known to be non-null here, which a switch on a String needs
                        // to avoid a NullPointerException.
                        switch (funcName) {
                            // Constant answers go straight back through sendCallback; calls that
                            // need work are posted to the bridge's worker handler and reply later.
                            case "apiVersion":
                                nativeBridge.sendCallback(sessionId, callbackId, "20150811");
                                break;
                            case "sharemore":
                                if (paramStr == null) {
                                    if (nativeBridge.webView != null) {
                                        AppUtils.postResultTask(nativeBridge, sessionId, callbackId, "check_arg:params is null", nativeBridge.mainHandler);
                                    }
                                    break;
                                }
                                nativeBridge.workHandler.post(new ShareParamsTask(nativeBridge, paramStr, sessionId, callbackId, funcName));
                                break;
                            case "notifyGalleryDidPayServiceSuccess":
                                nativeBridge.workHandler.post(new PayServiceTask(nativeBridge, paramStr, sessionId, callbackId));
                                break;
                            case "appKey":
                                nativeBridge.sendCallback(sessionId, callbackId, "com.tencent.gallerymanager");
                                break;
                            case "isQQSecureInstalled":
                                nativeBridge.sendCallback(sessionId, callbackId, Boolean.TRUE);
                                break;
                            // These two names are accepted, but no task runs and no callback is
                            // sent.
                            case "gotoWebView":
                            case "getCurrentLocation":
                                break;
                            case "notifyGalleryServiceActive":
                                nativeBridge.workHandler.post(new CouponQueryTask(nativeBridge, paramStr, sessionId, callbackId));
                                break;
                            case "notifyGalleryDidSelectPayService":
                                nativeBridge.workHandler.post(new ServiceProductTask(nativeBridge, paramStr, sessionId, callbackId));
                                break;
                            // Finishing the activity leads to onDestroy, which runs closeWebView.
                            case "closeWebView": {
                                Activity activity = nativeBridge.activity;
                                if (activity != null) {
                                    activity.finish();
                                }
                                break;
                            }
                            case "getInfo":
                                if (paramStr == null) {
                                    if (nativeBridge.webView != null) {
                                        AppUtils.postResultTask(nativeBridge, sessionId, callbackId, "check_arg:params is null", nativeBridge.mainHandler);
                                    }
                                    break;
                                }
                                nativeBridge.workHandler.post(new DeviceInfoRunnable(nativeBridge, paramStr, sessionId, callbackId, funcName));
                                break;
                            case "getQQSecureBuildNo":
                                nativeBridge.workHandler.post(new EmptyCallbackTask(nativeBridge, sessionId, callbackId));
                                break;
                            case "getPkgVersionCode":
                                nativeBridge.workHandler.post(new PackageVersionCodeRunnable(nativeBridge, sessionId, callbackId, funcName, paramStr));
                                break;
                            case "getPkgVersionName":
                                nativeBridge.workHandler.post(new PackageVersionNameRunnable(nativeBridge, sessionId, callbackId, funcName, paramStr));
                                break;
                            case "isQQSecureOfficial":
                                nativeBridge.workHandler.post(new TeaDecryptRunnable(nativeBridge, sessionId, callbackId));
                                break;
                            case "isPkgInstalled":
                                nativeBridge.workHandler.post(new GetPackageNameTask(nativeBridge, sessionId, callbackId, funcName, paramStr));
                                break;
                            case "setThemeColor":
                                if (paramStr == null) {
                                    if (nativeBridge.webView != null) {
                                        AppUtils.postResultTask(nativeBridge, sessionId, callbackId, "check_arg:params is null", nativeBridge.mainHandler);
                                    }
                                    break;
                                }
                                nativeBridge.workHandler.post(new SetTitleBarTask(nativeBridge, paramStr, sessionId, callbackId, funcName));
                                break;
                            case "getQQSecureVersionCode":
                                nativeBridge.workHandler.post(new GetVersionCodeTask(nativeBridge, sessionId, callbackId));
                                break;
                            case "getQQSecureVersionName":
                                nativeBridge.workHandler.post(new GetVersionNameTask(nativeBridge, sessionId, callbackId));
                                break;
                            case "setRightTopBtnShowable":
                                if (paramStr == null) {
                                    if (nativeBridge.webView != null) {
                                        AppUtils.postResultTask(nativeBridge, sessionId, callbackId, "check_arg:params is null", nativeBridge.mainHandler);
                                    }
                                    break;
                                }
                                nativeBridge.workHandler.post(new ShareInfoRunnable(nativeBridge, paramStr, sessionId, callbackId, funcName));
                                break;
                            case "setTitle":
                                nativeBridge.workHandler.post(new TitleChangeRunnable(nativeBridge, sessionId, callbackId, funcName, paramStr));
                                break;
                            case "reportUserActionTo3GFeature":
                                nativeBridge.workHandler.post(new FeatureIdRunnable(nativeBridge, paramStr, sessionId, callbackId));
                                break;
                            case "getNetworkType":
                                nativeBridge.workHandler.post(new NetTypeRunnable(nativeBridge, sessionId, callbackId));
                                break;
                            case "isPkgOfficial":
                                if (paramStr == null) {
                                    if (nativeBridge.webView != null) {
                                        AppUtils.postResultTask(nativeBridge, sessionId, callbackId, "check_arg:params is null", nativeBridge.mainHandler);
                                    }
                                    break;
                                }
                                nativeBridge.workHandler.post(new CertMd5CheckRunnable(nativeBridge, paramStr, sessionId, callbackId, funcName));
                                break;
                            case "platform":
                                nativeBridge.sendCallback(sessionId, callbackId, "android");
                                break;
                            case "getMainAccountInfo":
                                nativeBridge.workHandler.post(new GetUserInfoTask(nativeBridge, paramStr, sessionId, callbackId, funcName));
                                break;
                            // An empty paramStr is ignored with no reply; otherwise the task runs
                            // on the main handler instead of the worker handler.
                            case "gotoWXWebView":
                                if (TextUtils.isEmpty(paramStr)) {
                                    break;
                                }
                                nativeBridge.mainHandler.post(new OpenUrlTask(nativeBridge, paramStr, sessionId, callbackId));
                                break;
                            // Unknown names get a function_not_exist error when a WebView is still
                            // attached.
                            default:
                                if (nativeBridge.webView != null) {
                                    AppUtils.postResultTask(nativeBridge, sessionId, callbackId, "system:function_not_exist", nativeBridge.mainHandler);
                                }
                                break;
                        }
                    }
                }
                // Confirming closes the page's confirm() call with no visible dialog, and
                // returning true tells the WebView the message was handled.
                if (jsResult != null) {
                    jsResult.confirm();
                }
                return true;
            } else if (message.startsWith("#js_on#")) {
                String json = message.substring(7);
                try {
                    JSONObject jSONObject = new JSONObject(json);
                    jSONObject.getString("sessionId");
                    jSONObject.getString("eventName");
                } catch (JSONException e) {
                    e.getMessage();
                }
                if (jsResult != null) {
                    jsResult.confirm();
                }
                return true;
            } else {
                return super.onJsConfirm(webView, url, message, jsResult);
            }
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
            // Missing arguments are filled with empty strings, and the call is passed to the
            // three-argument overload.
            openFileChooser(valueCallback, acceptType, "");
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            openFileChooser(valueCallback, "", "");
        }

        @Override
        public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
            // Alerts are not part of the bridge and keep the default behavior.
            return super.onJsAlert(webView, url, message, jsResult);
        }
    }

    public class WebClient extends WebViewClient {
        /**
         * Set by onPageStarted and cleared at the end of onPageFinished, so each started page
         * triggers at most one injection and a finish with no matching start triggers none.
         */
        public boolean mIsPageStarted = false;

        public WebClient() {
        }

        /**
         * Flag 128 is GET_META_DATA; the result is true when at least one activity can handle a
         * mailto VIEW intent.
         */
        private boolean checkIsEmailInstall() {
            PackageManager packageManager = SecureWebViewActivity.this.getApplicationContext().getPackageManager();
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse("mailto:?subject=suject&body=body"));
            List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 128);
            if (list == null) {
                return false;
            }
            return list.size() > 0;
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            boolean debug = DebugConfig.enabled;
            // A failure in the base callback is logged, so the title update and injection still
            // run.
            try {
                super.onPageFinished(webView, url);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The page's own title replaces the current one unless an error is being shown.
            if (webView != null && !SecureWebViewActivity.this.hasError) {
                String title = webView.getTitle();
                if (title == null) {
                    title = "";
                }
                SecureWebViewActivity.this.titleView.setText(title);
            }
            if (this.mIsPageStarted) {
                TaskExecutor executor = TaskExecutor.getInstance();
                Runnable injectTask = new Runnable() {
                    @Override
                    public void run() {
                        synchronized (SecureWebViewActivity.this.lock) {
                            // Only one script injection runs at a time.
                            while (SecureWebViewActivity.this.jsBusy.get()) {
                                try {
                                    SecureWebViewActivity.this.lock.wait();
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            // jsBusy is claimed before injecting; on success it stays true, so the
                            // next task waits until releaseJsLock runs.
                            SecureWebViewActivity.this.jsBusy.set(true);
                            if (!SecureWebViewActivity.injectEncryptedScript(SecureWebViewActivity.this)) {
                                SecureWebViewActivity.this.jsBusy.set(false);
                                SecureWebViewActivity.this.lock.notifyAll();
                            }
                        }
                    }
                };
                // The task goes to the shared executor so the asset read and decryption stay off
                // the main thread.
                executor.addUrgentTask(injectTask, "secure_webview");
            }
            this.mIsPageStarted = false;
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            boolean debug = DebugConfig.enabled;
            super.onPageStarted(webView, url, bitmap);
            SecureWebViewActivity secureWebViewActivity = SecureWebViewActivity.this;
            // Each new page updates the URL the bridge knows, clears the error state and arms the
            // injection done on finish.
            secureWebViewActivity.currentUrl = url;
            NativeBridge nativeBridge = secureWebViewActivity.jsBridge;
            if (nativeBridge != null) {
                nativeBridge.name = url;
            }
            secureWebViewActivity.hasError = false;
            secureWebViewActivity.pageLoadCount++;
            this.mIsPageStarted = true;
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
            AppUtils.newBuilderOf("onReceivedError: ").append(Thread.currentThread()).toString();
            boolean debug = DebugConfig.enabled;
            // The error text stays until the next onPageStarted clears hasError.
            SecureWebViewActivity.this.hasError = true;
            SecureWebViewActivity.this.titleView.setText("网络异常");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // http and https URLs load in the WebView as usual; any other scheme is handed to
            // another app, and true stops the WebView from loading it.
            if (URLUtil.isNetworkUrl(url)) {
                return super.shouldOverrideUrlLoading(webView, url);
            }
            try {
                // For example, "tel:123" opens the dialer with that number instead of placing a
                // call.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent("android.intent.action.DIAL", Uri.parse(url));
                    webView.getContext().startActivity(intent);
                } else if (url.startsWith("sms:")) {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    webView.getContext().startActivity(intent);
                } else if (url.startsWith("mailto:")) {
                    // mailto links are sent only when some app can handle them; otherwise a short
                    // toast (duration 0) is shown.
                    if (checkIsEmailInstall()) {
                        Intent intent = new Intent("android.intent.action.SENDTO", Uri.parse(url));
                        SecureWebViewActivity.this.startActivity(intent);
                    } else {
                        Toast.makeText(SecureWebViewActivity.this.getApplicationContext(), "找不到发送邮件软件", 0).show();
                    }
                } else {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    webView.getContext().startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
    }

    public SecureWebViewActivity() {
        this.downloadListener = new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
            }
        };
        // Both handlers are created here, before onCreate, so callbacks from the first load
        // already have somewhere to post.
        this.messageHandler = new ActivityHandler(this);
        this.mainHandler = new Handler(Looper.getMainLooper());
    }
}
