/*
 * JCE structure for the request header. It holds the app name (tag 0), function name (1), method
 * code (2, from HttpMethod), timeout (3, default 3000) and an enabled flag (4). The strings are
 * skipped on write when null, and the other fields are always written.
 */
package eplb;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class RequestHead extends JceStruct {
    public static int cache_version;
    public String appName = "";
    public String functionName = "";
    public int method = 0;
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
            os.write(appName, 0);
        }

        if (functionName != null) {
            os.write(functionName, 1);
        }

        os.write(method, 2);
        os.write(timeout, 3);
        // The flag is written as the byte 1 or 0 and read back as a boolean from the same tag.
        os.write((byte) (enabled ? 1 : 0), 4);
    }

    @Override
    public void readFrom(JceInputStream is) {
        appName = is.readString(0, false);
        functionName = is.readString(1, false);
        method = is.read(method, 2, false);
        timeout = is.read(timeout, 3, false);
        enabled = is.read(enabled, 4, false);
    }
}
