package app.keepalive;

import com.qq.taf.jce.JceStruct;

/**
 * Single long value numbered 0.
 */
public final class TimeStamp extends JceStruct {
    public long timestamp = 0;

    public TimeStamp() {
    }

    @Override
    public JceStruct newInit() {
        return new TimeStamp();
    }

    @Override
    public void readFrom(g.k.b.a.c input) {
        this.timestamp = input.e(this.timestamp, 0, false);
    }

    @Override
    public void writeTo(g.k.b.a.d output) {
        // A zero timestamp is not written.
        if (this.timestamp != 0) {
            output.g(this.timestamp, 0);
        }
    }
}
