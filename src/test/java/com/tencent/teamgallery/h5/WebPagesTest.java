/*
 * Opens the app's web-page activities under Robolectric. CommonH5Activity is built from url and
 * title extras. SecureWebViewActivity is reached by clicking through the mine tab, settings and
 * the privacy page, and then its JS bridge is driven the way a page script does it: a
 * "#js_invoke#" JSON message through onJsConfirm, then the worker and main loopers are run, and
 * the last evaluated script is read. The message helper takes apart the onCallback script so that
 * single answer fields can be checked.
 */
package com.tencent.teamgallery.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.RadioButton;

import com.tencent.teamgallery.main.MainActivity;
import com.tencent.teamgallery.mine.PrivacySettingActivity;
import com.tencent.teamgallery.mine.SettingActivity;
import com.tencent.teamgallery.start.AppFromStart;
import com.tencent.teamgallery.widget.TeamTitleBar;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import app.crash.CommonUtils;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    @Before
    public void setUp() {
        // The static application has to be set before any activity is built.
        CommonUtils.application = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // AppFromStart's shared INSTANCE carries state from mainScreen and nextScreen, so it is
        // uninstalled after every test.
        AppFromStart.INSTANCE.uninstall();
    }

    private static Intent page(Class<?> activity, String url, String title) {
        // The extras "url" and "title" are the two keys the pages read.
        return new Intent(RuntimeEnvironment.getApplication(), activity).putExtra("url", url).putExtra("title", title);
    }

    @Test
    public void thePlainPageLoadsItsUrlUnderItsTitleAndClosesWithoutOne() {
        CommonH5Activity shown = Robolectric.buildActivity(CommonH5Activity.class,
                page(CommonH5Activity.class, "https://docs.example/agreement", "用户协议")).setup().get();
        WebView web = shown.findViewById(R.id.wvContent);
        assertEquals("https://docs.example/agreement", shadowOf(web).getLastLoadedUrl());
        assertEquals("用户协议", ((TeamTitleBar) shown.findViewById(R.id.teamTitle)).getTitleView().getText().toString());

        CommonH5Activity empty = Robolectric.buildActivity(CommonH5Activity.class,
                page(CommonH5Activity.class, null, null)).setup().get();
        // With both extras null, the activity finishes during setup and shows nothing.
        assertTrue(empty.isFinishing());
    }

    /** Sends one bridge call as the page's script does, and returns the script the page gets back. */
    private static String invoke(SecureWebViewActivity activity, String funcName, String paramStr) throws Exception {
        ShadowWebView web = shadowOf(activity.webView);
        // paramStr goes in as a JSON string, not a nested object, and callbackId is the number 7
        // that the answers below must echo.
        String message = "#js_invoke#" + new org.json.JSONObject().put("sessionId", "s1").put("callbackId", 7)
                .put("funcName", funcName).put("paramStr", paramStr);
        // The bridge receives calls through the confirm-dialog hook; the result argument is null
        // because no dialog is answered.
        web.getWebChromeClient().onJsConfirm(activity.webView, "", message, null);
        // Tasks run on the bridge's worker thread and answer on the main thread.
        shadowOf(activity.jsBridge.workThread.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the most recent script is returned, so each call has to produce its answer before
        // the next call.
        return web.getLastEvaluatedJavascript();
    }

    /** The message an onCallback script hands the page, read as the page's script reads its string. */
    private static JSONObject message(String script) throws Exception {
        // The argument is a JavaScript string literal holding JSON. For example, in 'onCallback',
        // '{"callbackId":"7"}') the text between the prefix and the final ")" is read by
        // JSONTokener as a quoted string, unescaped, and then parsed.
        String call = "javascript:handleMessageFromTcs('onCallback', ";
        assertTrue(script, script.startsWith(call) && script.endsWith(")"));
        // The cast fails if the argument is not a string literal.
        return new JSONObject((String) new JSONTokener(script.substring(call.length(), script.length() - 1)).nextValue());
    }

    @Test
    public void theSecurePageAnswersEachBridgeCallByItsTask() throws Exception {
        MainActivity main = AppFromStart.INSTANCE.mainScreen("auth-secure", "隐私队");
        // the mine tab's settings, their privacy page and its "my information" item
        ((RadioButton) main.findViewById(com.tencent.teamgallery.R.id.rbMine)).performClick();
        // Lets the tab switch finish its posted work before the settings item is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(com.tencent.teamgallery.mine.R.id.tvSetting).performClick();
        // nextScreen gives the intent the last click started; building the activity from it
        // continues along the same path a user takes.
        Robolectric.buildActivity(SettingActivity.class, AppFromStart.INSTANCE.nextScreen(SettingActivity.class))
                .setup().get().privacyItem.performClick();
        Robolectric.buildActivity(PrivacySettingActivity.class, AppFromStart.INSTANCE.nextScreen(PrivacySettingActivity.class))
                .setup().get().myInfoDownloadItem.performClick();
        ActivityController<SecureWebViewActivity> controller = Robolectric.buildActivity(SecureWebViewActivity.class,
                AppFromStart.INSTANCE.nextScreen(SecureWebViewActivity.class));
        SecureWebViewActivity activity = controller.setup().get();
        assertEquals("https://tools.example/j/webapp_sj_privacy_h5", shadowOf(activity.webView).getLastLoadedUrl());

        assertTrue(invoke(activity, "apiVersion", "").contains("20150811"));
        // A joined task: the package's version name, from app.h5.web.PackageVersionNameRunnable.
        String version = invoke(activity, "getPkgVersionName",
                "{\"pkgName\":\"" + activity.getPackageName() + "\"}");
        // The answer carries the callbackId the call was sent with.
        assertEquals("7", message(version).getString("callbackId"));
        // Answers and errors that hold a quote reach the page whole.
        PackageInfo notes = new PackageInfo();
        notes.packageName = "com.example.notes";
        notes.versionName = "2.0 'beta'";
        shadowOf(activity.getPackageManager()).installPackage(notes);
        // Both single quotes in the version name survive, even though the script wraps the message
        // in single quotes.
        assertEquals("2.0 'beta'", message(invoke(activity, "getPkgVersionName", "{\"pkgName\":\"com.example.notes\"}")).getString(""));
        // "Tom's" is not JSON, so the call fails, and its err_msg keeps the apostrophe of the text
        // it quotes.
        assertTrue(message(invoke(activity, "getPkgVersionName", "Tom's")).getString("err_msg").contains("Tom's"));
        // Checked on the raw script because an unknown function's answer is not read through
        // message.
        assertTrue(invoke(activity, "noSuchFunction", "").contains("system:function_not_exist"));
        // Sharing the page answers it as done.
        assertEquals("", message(invoke(activity, "sharemore", "{\"desc\":\"相册\",\"title\":\"团队\",\"link\":\"https://a.example\"}")).getString("err_msg"));
        // The page's own title, through setTitle, shows in the title bar.
        invoke(activity, "setTitle", "{\"title\":\"下载我的信息\"}");
        // The title comes from the page's setTitle call, not from an intent extra.
        assertEquals("下载我的信息", ((TeamTitleBar) activity.findViewById(R.id.teamTitle)).getTitleView().getText().toString());
        controller.destroy();
    }
}
