package app.keepalive;

import com.qq.taf.jce.JceStruct;

/**
 * A session id (tag 0) and a retry count (tag 1), each optional when reading and left out of the
 * output when null or zero.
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
    public void readFrom(com.qq.taf.jce.JceInputStream input) {
        this.sessionId = input.readString(0, false);
        this.retryCount = input.read(this.retryCount, 1, false);
    }

    @Override
    public void writeTo(com.qq.taf.jce.JceOutputStream output) {
        // A null session id and a zero retry count are not encoded.
        if (this.sessionId != null) {
            output.write(this.sessionId, 0);
        }
        if (this.retryCount != 0) {
            output.write(this.retryCount, 1);
        }
    }
}
