/*
 * JCE structure for a request: head at tag 0, headers map at tag 1 and body bytes at tag 2. Null
 * fields are skipped on write, and every tag is optional on read.
 */
package eplb;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class LubanRequest extends JceStruct {
    public static RequestHead cache_head;
    public static Map<String, String> cache_headers;
    public static byte[] cache_body;
    static {
        cache_head = new RequestHead();
        cache_headers = new HashMap();
        cache_headers.put("", "");
        cache_body = new byte[1];
        cache_body[0] = (byte) 0;
    }

    public RequestHead head = null;
    public Map<String, String> headers = null;
    public byte[] body = null;

    public LubanRequest(RequestHead head, Map<String, String> headers, byte[] body) {
        this.head = head;
        this.headers = headers;
        this.body = body;
    }

    public LubanRequest(){
    }

    @Override
    public void writeTo(JceOutputStream output) {
        if (head != null) {
            output.write(head, 0);
        }
        if (headers != null) {
            output.write(headers, 1);
        }
        if (body != null) {
            output.write(body, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream inputStream) {
        head = (RequestHead) inputStream.read(cache_head, 0, false);
        headers = (Map) inputStream.read(cache_headers, 1, false);
        body = inputStream.read(body, 2, false);
    }
}
