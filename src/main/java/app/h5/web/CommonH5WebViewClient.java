/*
 * Keeps every link navigation inside the activity's content WebView by loading the URL there
 * directly, for both the request-based and the string-based callback.
 */
package app.h5.web;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.teamgallery.h5.CommonH5Activity;
import com.tencent.teamgallery.h5.R;

public final class CommonH5WebViewClient extends WebViewClient {

    public final CommonH5Activity activity;

    public CommonH5WebViewClient(CommonH5Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
        super.shouldOverrideUrlLoading(webView, request);
        if (request != null) {
            WebView wvContent = (WebView) activity.findCachedViewById(R.id.wvContent);
            wvContent.loadUrl(request.getUrl().toString());
        }
        // Returning true stops the WebView's default handling, so the URL is not loaded a second
        // time; a null request is swallowed without any navigation.
        return true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        super.shouldOverrideUrlLoading(webView, url);
        WebView wvContent = (WebView) activity.findCachedViewById(R.id.wvContent);
        wvContent.loadUrl(url);
        return true;
    }
}
