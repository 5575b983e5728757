package app.keepalive;

import com.qq.taf.jce.JceStruct;

/**
 * One item of a BatchResponse, held in tags 0 to 6: id, kind, state, data bytes, a TimeStamp,
 * extra bytes and a count. The id is required when reading and always written. Every other field
 * is optional and left out when it is zero or null. EMPTY_KEY tells the decoder to build a
 * TimeStamp for tag 4.
 */
public final class PacketBody extends JceStruct {
    public int id = 0;
    public int kind = 0;
    public int state = 0;
    public byte[] data = null;
    public TimeStamp timestamp = null;
    public byte[] extra = null;
    public int count = 0;
    public static byte[] EMPTY_BYTES_A;
    public static TimeStamp EMPTY_KEY;
    public static byte[] EMPTY_BYTES_B;
    static {
        EMPTY_BYTES_A = new byte[1];
        EMPTY_BYTES_A[0] = 0;
        EMPTY_KEY = new TimeStamp();
        EMPTY_BYTES_B = new byte[1];
        EMPTY_BYTES_B[0] = 0;
    }

    public PacketBody() {
    }

    @Override
    public JceStruct newInit() {
        return new PacketBody();
    }

    @Override
    public void readFrom(com.qq.taf.jce.JceInputStream input) {
        // Reading fails when tag 0 is missing; the other tags fall back to the current field
        // values.
        this.id = input.read(this.id, 0, true);
        this.kind = input.read(this.kind, 1, false);
        this.state = input.read(this.state, 2, false);
        this.data = input.read(this.data, 3, false);
        // EMPTY_KEY is only a type sample, so tag 4 is decoded as a TimeStamp.
        this.timestamp = (TimeStamp) input.read(EMPTY_KEY, 4, false);
        this.extra = input.read(this.extra, 5, false);
        this.count = input.read(this.count, 6, false);
    }

    @Override
    public void writeTo(com.qq.taf.jce.JceOutputStream output) {
        // id is written unconditionally to match its required read.
        output.write(this.id, 0);
        if (this.kind != 0) {
            output.write(this.kind, 1);
        }
        if (this.state != 0) {
            output.write(this.state, 2);
        }
        if (this.data != null) {
            output.write(this.data, 3);
        }
        if (this.timestamp != null) {
            output.write(this.timestamp, 4);
        }
        if (this.extra != null) {
            output.write(this.extra, 5);
        }
        if (this.count != 0) {
            output.write(this.count, 6);
        }
    }
}
