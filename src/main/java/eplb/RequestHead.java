package eplb;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * JCE struct with tags 0 to 4. method and timeout are always written, and enabled is written as
 * the byte 1 or 0.
 */
public final class RequestHead extends JceStruct {
    public static int cache_version;
    public String appName = "";
    public String functionName = "";
    public int method = 0;
    /**
     * The 3000 default stays in place when tag 3 is absent on read, because the current value is
     * passed as the default.
     */
    public int timeout = 3000;
    public boolean enabled = false;

    public RequestHead(String appName, String functionName, int method, int timeout, boolean enabled) {
        this.appName = appName;
        this.functionName = functionName;
        this.method = method;
        this.timeout = timeout;
        this.enabled = enabled;
    }

    public RequestHead() {

    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (appName != null) {
            os.j(appName, 0);
        }

        if (functionName != null) {
            os.j(functionName, 1);
        }

        os.f(method, 2);
        os.f(timeout, 3);
        os.c((byte) (enabled ? 1 : 0), 4);
    }

    @Override
    public void readFrom(JceInputStream is) {
        appName = is.l(0, false);
        functionName = is.l(1, false);
        // The current field values serve as defaults for missing tags.
        method = is.d(method, 2, false);
        timeout = is.d(timeout, 3, false);
        enabled = is.i(4, false);
    }
}
