package app.keepalive;

import com.qq.taf.jce.JceStruct;

/**
 * Single sequence number, numbered 0 on both read and write.
 */
public final class PingReply extends JceStruct {
    public int sequence = 0;

    public PingReply() {
    }

    @Override
    public JceStruct newInit() {
        return new PingReply();
    }

    @Override
    public void readFrom(g.k.b.a.c input) {
        this.sequence = input.d(this.sequence, 0, false);
    }

    @Override
    public void writeTo(g.k.b.a.d output) {
        // A zero sequence is not written.
        if (this.sequence != 0) {
            output.f(this.sequence, 0);
        }
    }
}
