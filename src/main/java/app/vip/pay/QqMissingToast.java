/*
 * Runnable that shows a short toast (duration 0) on outer.activity saying the required client app
 * is not installed.
 */
package app.vip.pay;

import android.widget.Toast;

public class QqMissingToast implements Runnable {
    public final PayContext outer;

    public QqMissingToast(PayContext outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        Toast.makeText(outer.activity, "抱歉，您未安装QQ客户端", 0).show();
    }
}
