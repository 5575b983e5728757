package app.keepalive;

import com.qq.taf.jce.JceStruct;

/**
 * A channel id, a byte payload and a status in tags 0 to 2. Only the channel id must be present
 * when reading, and it is always written. The payload and status are optional and are dropped when
 * they are null or zero.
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
    public void readFrom(com.qq.taf.jce.JceInputStream input) {
        // true marks tag 0 as required, so the read fails when the channel id is missing.
        this.channelId = input.read(this.channelId, 0, true);
        this.payload = input.read(this.payload, 1, false);
        this.status = input.read(this.status, 2, false);
    }

    @Override
    public void writeTo(com.qq.taf.jce.JceOutputStream output) {
        output.write(this.channelId, 0);
        if (this.payload != null) {
            output.write(this.payload, 1);
        }
        if (this.status != 0) {
            output.write(this.status, 2);
        }
    }
}
