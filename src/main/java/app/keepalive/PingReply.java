/*
 * A single sequence number in tag 0, written only when it is not zero.
 */
package app.keepalive;

import com.qq.taf.jce.JceStruct;

public final class PingReply extends JceStruct {
    public int sequence = 0;

    public PingReply() {
    }

    @Override
    public JceStruct newInit() {
        return new PingReply();
    }

    @Override
    public void readFrom(com.qq.taf.jce.JceInputStream input) {
        // If tag 0 is missing, the current value of 0 is kept.
        this.sequence = input.read(this.sequence, 0, false);
    }

    @Override
    public void writeTo(com.qq.taf.jce.JceOutputStream output) {
        if (this.sequence != 0) {
            output.write(this.sequence, 0);
        }
    }
}
