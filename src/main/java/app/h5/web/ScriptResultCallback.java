package app.h5.web;

import android.webkit.ValueCallback;

import com.tencent.teamgallery.h5.SecureWebViewActivity;

import app.debug.DebugConfig;

public class ScriptResultCallback implements ValueCallback
{
    public final SecureWebViewActivity activity;

    public ScriptResultCallback(SecureWebViewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onReceiveValue(Object o)
    {
        String result = (String)o;
        SecureWebViewActivity activity = this.activity;
        int state = SecureWebViewActivity.defaultFlag;
        activity.releaseJsLock();
        boolean debug = DebugConfig.enabled;
    }
}
