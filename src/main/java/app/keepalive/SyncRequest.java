package app.keepalive;

import com.qq.taf.jce.JceStruct;

/**
 * Wraps a ClientInfo (tag 0) with signature bytes (tag 1) and payload bytes (tag 2). All three
 * tags are optional. DEFAULT_CLIENT_INFO only tells the decoder what type to build for tag 0, and
 * writeTo skips any null field.
 */
public final class SyncRequest extends JceStruct {
    public ClientInfo clientInfo = null;
    public byte[] signature = null;
    public byte[] payload = null;
    public static ClientInfo DEFAULT_CLIENT_INFO;
    public static byte[] EMPTY_BYTES_A;
    public static byte[] EMPTY_BYTES_B;
    static {
        DEFAULT_CLIENT_INFO = new ClientInfo();
        EMPTY_BYTES_A = new byte[1];
        EMPTY_BYTES_A[0] = 0;
        EMPTY_BYTES_B = new byte[1];
        EMPTY_BYTES_B[0] = 0;
    }

    public SyncRequest() {
    }

    @Override
    public JceStruct newInit() {
        return new SyncRequest();
    }

    @Override
    public void readFrom(com.qq.taf.jce.JceInputStream input) {
        // When tag 0 is absent, the template instance itself is what the read returns.
        this.clientInfo = (ClientInfo) input.read(DEFAULT_CLIENT_INFO,
                0, false);
        this.signature = input.read(this.signature, 1, false);
        this.payload = input.read(this.payload, 2, false);
    }

    @Override
    public void writeTo(com.qq.taf.jce.JceOutputStream output) {
        // Null fields are skipped, so an empty request encodes with no tags at all.
        if (this.clientInfo != null) {
            output.write(this.clientInfo, 0);
        }
        if (this.signature != null) {
            output.write(this.signature, 1);
        }
        if (this.payload != null) {
            output.write(this.payload, 2);
        }
    }
}
