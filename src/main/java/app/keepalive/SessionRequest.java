package app.keepalive;

import com.qq.taf.jce.JceStruct;

/**
 * Session id and retry count, numbered 0 and 1.
 */
public final class SessionRequest extends JceStruct {
    public String sessionId = "";
    public int retryCount = 0;

    public SessionRequest() {
    }

    @Override
    public JceStruct newInit() {
        return new SessionRequest();
    }

    @Override
    public void readFrom(g.k.b.a.c input) {
        this.sessionId = input.l(0, false);
        this.retryCount = input.d(this.retryCount, 1, false);
    }

    @Override
    public void writeTo(g.k.b.a.d output) {
        // Only a null sessionId is left out; an empty one is still written. A zero retryCount is
        // not written.
        if (this.sessionId != null) {
            output.j(this.sessionId, 0);
        }
        if (this.retryCount != 0) {
            output.f(this.retryCount, 1);
        }
    }
}
