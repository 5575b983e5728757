package app.keepalive;

import com.qq.taf.jce.JceStruct;

/**
 * Fields are numbered 0 to 3 in both readFrom and writeTo; keep them in step when adding fields.
 */
public final class KeyInfo extends JceStruct {
    public int flags = 0;
    public byte[] signature = null;
    public String keyId = "";
    public int version = 0;
    public static byte[] EMPTY_BYTES;
    static {
        EMPTY_BYTES = new byte[1];
        EMPTY_BYTES[0] = 0;
    }

    public KeyInfo() {
    }

    @Override
    public JceStruct newInit() {
        return new KeyInfo();
    }

    @Override
    public void readFrom(g.k.b.a.c input) {
        this.flags = input.d(this.flags, 0, false);
        this.signature = input.j(1, false);
        this.keyId = input.l(2, false);
        this.version = input.d(this.version, 3, false);
    }

    @Override
    public void writeTo(g.k.b.a.d output) {
        // Zero numbers and a null signature or keyId are left out. An empty keyId is still
        // written.
        if (this.flags != 0) {
            output.f(this.flags, 0);
        }
        if (this.signature != null) {
            output.n(this.signature, 1);
        }
        if (this.keyId != null) {
            output.j(this.keyId, 2);
        }
        if (this.version != 0) {
            output.f(this.version, 3);
        }
    }
}
