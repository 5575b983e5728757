/*
 * Runnable showing a short toast (duration 0) on outer.activity that the required client app is
 * missing.
 */
package app.vip.pay;

import android.widget.Toast;

public class WechatMissingToast implements Runnable {
    public final PayContext outer;

    public WechatMissingToast(PayContext outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        Toast.makeText(outer.activity, "抱歉，您未安装微信客户端", 0).show();
    }
}
