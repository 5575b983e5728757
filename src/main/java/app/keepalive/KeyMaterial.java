package app.keepalive;

import com.qq.taf.jce.JceStruct;

/**
 * channelId, payload and status are numbered 0, 1 and 2; readFrom and writeTo must use the same
 * numbers.
 */
public final class KeyMaterial extends JceStruct {
    public int channelId = 0;
    public byte[] payload = null;
    public int status = 0;
    public static byte[] ZERO_BYTES;
    static {
        ZERO_BYTES = new byte[1];
        ZERO_BYTES[0] = 0;
    }

    public KeyMaterial() {
    }

    @Override
    public JceStruct newInit() {
        return new KeyMaterial();
    }

    @Override
    public void readFrom(g.k.b.a.c input) {
        this.channelId = input.d(this.channelId, 0, true);
        this.payload = input.j(1, false);
        this.status = input.d(this.status, 2, false);
    }

    @Override
    public void writeTo(g.k.b.a.d output) {
        // channelId is always written, even when zero. status is written only when non-zero, and
        // payload only when non-null.
        output.f(this.channelId, 0);
        if (this.payload != null) {
            output.n(this.payload, 1);
        }
        if (this.status != 0) {
            output.f(this.status, 2);
        }
    }
}
