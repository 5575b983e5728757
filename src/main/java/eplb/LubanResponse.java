/*
 * JCE structure for a response: an integer code at tag 0, which is always written, and optional
 * body bytes at tag 1. LubanClient reads the code as the server result and the body as the reply
 * text.
 */
package eplb;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class LubanResponse extends JceStruct {
    public static byte[] cache_body;
    public int code = 0;
    public byte[] body = null;

    public LubanResponse(int code, byte[] body) {
        this.code = code;
        this.body = body;
    }

    public LubanResponse() {

    }

    static {
        cache_body = new byte[1];
        cache_body[0] = (byte) 0;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(code, 0);
        if (body != null) {
            os.write(body, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        // When a tag is absent, the field keeps the value passed in: code stays 0 and body stays
        // null on a new instance.
        code = is.read(code, 0, false);
        body = is.read(body, 1, false);
    }
}
