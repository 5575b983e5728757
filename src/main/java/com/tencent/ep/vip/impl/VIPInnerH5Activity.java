/*
 * Hosts a WebView page for an H5 payment flow. onCreate reads the start URL from the
 * "con_month_url" intent extra and finishes at once if it is missing or empty. Otherwise it loads
 * that URL and shows it in an editable address field, whose button reloads whatever was typed. The
 * WebViewClient hands mqqapi, weixin and sms links to outside activities, closes the screen when a
 * starting page URL contains "/dofinishme", and calls APMidasPayAPI.h5PayInit after each finished
 * page. The WebChromeClient passes JavaScript alerts to APMidasPayAPI.h5PayHook before any default
 * handling.
 */
package com.tencent.ep.vip.impl;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import com.tencent.ep.vip.R;
import com.tencent.midas.api.APMidasPayAPI;

public class VIPInnerH5Activity
        extends Activity {
    /**
     * The WebView is created in onCreate, so the client fields below only see it after
     * setContentView and findViewById have run.
     */
    public WebView webView;
    /**
     * Holds the URL last requested from the intent or the load button; in-page navigation does not
     * update it.
     */
    public String currentUrl;
    public EditText urlEditText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_h5);


        // If reading the extra throws, currentUrl stays null and the empty check below closes the
        // activity.
        try {
            currentUrl = getIntent().getStringExtra("con_month_url");
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // Returning here skips all WebView setup, so the clients are never attached to a page.
        if (TextUtils.isEmpty(currentUrl)) {
            finish();
            return;
        }


        // 初始化WEB控件
        webView = (WebView) findViewById(R.id.h5_sample_webView);
        WebSettings webSettings = webView.getSettings();
        // JavaScript must be on for page alert() calls to reach onJsAlert and the payment hook.
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        // Remote debugging of web contents is switched on only when the app is built as
        // debuggable.
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        urlEditText = (EditText) findViewById(R.id.h5_sample_url_edittext);
        urlEditText.setText(currentUrl);
        webView.loadUrl(currentUrl);
        findViewById(R.id.h5_sample_load_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 使用webView控件加载输入栏中输入的url
                currentUrl = urlEditText.getText().toString();
                webView.loadUrl(currentUrl);
            }
        });

    }

    public WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // This is a plain substring test made when loading starts, so any URL with
            // "/dofinishme" anywhere in it closes the activity before that page renders.
            if (url.contains("/dofinishme")) {
                finish();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true stops WebView from loading these schemes itself. It also returns true
            // when no app can handle the link, in which case the exception is only printed and
            // nothing opens.
            if (url != null
                    && (url.startsWith("mqqapi://")
                    || url.startsWith("weixin://")
                    || url.startsWith("sms://"))) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    view.getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }
            // Other URLs, including null, go back to WebView, which loads them in place.
            return false;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // This runs for every finished page, including pages reached by links, so the payment
            // init repeats for each one.
            super.onPageFinished(view, url);
            // 页面加载完成后初始化H5支付
            APMidasPayAPI.h5PayInit(VIPInnerH5Activity.this, view);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any SSL error cancels the load; no certificate is ever allowed through.
            handler.cancel();
        }
    };

    public WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // When the hook returns 0, result.cancel() releases the page's blocked alert() call
            // and returning true suppresses the default dialog. Any other value falls back to
            // WebView's default alert handling.
            final int hookResult = APMidasPayAPI.h5PayHook(VIPInnerH5Activity.this, view, url, message, result);

            if (hookResult == 0) {
                result.cancel();
                return true;
            } else {
                return super.onJsAlert(view, url, message, result);
            }
        }
    };

}
