/*
 * Hosts a WebView page reached by route, with a required url extra and an optional title extra,
 * set up with JavaScript, zoom and DOM storage and wired to web and chrome clients that receive
 * this activity. File picks return through onActivityResult, which hands the chosen Uris to
 * whichever pending upload callback is set and then clears it. Back presses walk the page history
 * first, the WebView follows the activity's pause and resume, and on destroy it is blanked,
 * detached and destroyed.
 */
package com.tencent.teamgallery.h5;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tencent.teamgallery.base.BaseActivity;
import com.tencent.teamgallery.widget.TeamTitleBar;

import app.h5.web.CommonH5ChromeClient;
import app.h5.web.CommonH5WebViewClient;

import java.util.HashMap;

@Route(path = "/h5_webview/normal")
public final class CommonH5Activity extends BaseActivity {
    /**
     * Pending file-chooser callbacks in single-Uri and Uri-array forms; each is answered once and
     * then set to null so no later result reaches it twice.
     */
    public ValueCallback<Uri> uploadMessage;
    public ValueCallback<Uri[]> uploadMessageAboveL;
    public HashMap<Integer, View> viewCache;
    /**
     * Request code that onActivityResult matches to recognise a file-chooser result.
     */
    public final int fileChooserRequestCode = 10000;
    public String title = "";

    @Override
    public int getLayoutId() {
        return R.layout.h5_activity_webview;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void setupDefaults() {
        WebView wvContent = (WebView) findCachedViewById(R.id.wvContent);
        WebSettings settings = wvContent.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        settings.setDomStorageEnabled(true);
        wvContent.setWebViewClient(new CommonH5WebViewClient(this));
        wvContent.setWebChromeClient(new CommonH5ChromeClient(this));
        // Without a url there is nothing to show, so the activity finishes before loading anything
        // or setting a title.
        String url = getIntent().getStringExtra("url");
        if (url == null) {
            finish();
            return;
        }
        wvContent.loadUrl(url);
        // A missing title becomes empty, which leaves the title bar text as the layout set it.
        title = getIntent().getStringExtra("title") == null ? "" : getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            TeamTitleBar teamTitle = (TeamTitleBar) findCachedViewById(R.id.teamTitle);
            teamTitle.getTitleView().setText(title);
        }
    }

    @Override
    public void bindListeners() {
    }

    @Override
    public void observeViewModel() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == fileChooserRequestCode) {
            if (uploadMessage == null && uploadMessageAboveL == null) {
                return;
            }
            // Cancelled or data-less results become null, which still answers the pending
            // callback.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            } else if (uploadMessageAboveL != null) {
                Uri[] results = null;
                if (resultCode == RESULT_OK && intent != null) {

                    String dataString = intent.getDataString();
                    ClipData clipData = intent.getClipData();
                    // Each clip item's Uri fills one slot of the array; the Uri.EMPTY pass only
                    // pre-fills slots that the next loop overwrites.
                    if (clipData != null) {
                        results = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            results[i] = Uri.EMPTY;
                        }
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            results[i] = item.getUri();
                        }
                    }

                    // A non-null data string replaces any clip results with a one-element array;
                    // for example, three clip items plus a data string deliver just that one Uri.
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                }

                if (uploadMessageAboveL != null) {
                    uploadMessageAboveL.onReceiveValue(results);
                }
                uploadMessageAboveL = null;
            }
        }
    }

    @Override
    public void onBackPressed() {
        WebView wvContent = (WebView) findCachedViewById(R.id.wvContent);
        // Back moves through page history while there is any, and leaves the activity only when
        // the WebView cannot go back.
        if (wvContent.canGoBack()) {
            wvContent.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending callbacks are answered with null so the page is not left waiting on a chooser
        // that will never return.
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(null);
        }
        uploadMessage = null;
        if (uploadMessageAboveL != null) {
            uploadMessageAboveL.onReceiveValue(null);
        }
        uploadMessageAboveL = null;
        WebView wvContent = (WebView) findCachedViewById(R.id.wvContent);
        // The page is swapped for a blank one and the WebView detached from its parent before
        // destroy.
        wvContent.loadUrl("about:blank");
        ViewGroup wvParent = (ViewGroup) (wvContent.getParent() instanceof ViewGroup ? wvContent.getParent() : null);
        if (wvParent != null) {
            wvParent.removeView(wvContent);
        }
        wvContent.destroy();
    }

    /**
     * The WebView is paused and resumed together with the activity.
     */
    @Override
    public void onPause() {
        super.onPause();
        ((WebView) findCachedViewById(R.id.wvContent)).onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((WebView) findCachedViewById(R.id.wvContent)).onResume();
    }

    // Looks each view up once and keeps it by id
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        // A null lookup is stored too, but since get then returns null again, the next call
        // repeats findViewById.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
