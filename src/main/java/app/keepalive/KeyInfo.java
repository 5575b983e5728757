/*
 * Key details in four tags: flags, a signature byte array, a key id string and a version. readFrom
 * reads each tag as optional, keeping the current value if it is absent. writeTo leaves out zero
 * numbers and null values, so a decoder's defaults give them back.
 */
package app.keepalive;

import com.qq.taf.jce.JceStruct;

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
    public void readFrom(com.qq.taf.jce.JceInputStream input) {
        this.flags = input.read(this.flags, 0, false);
        this.signature = input.read(this.signature, 1, false);
        this.keyId = input.readString(2, false);
        this.version = input.read(this.version, 3, false);
    }

    @Override
    public void writeTo(com.qq.taf.jce.JceOutputStream output) {
        // Zero flags or version and a null signature or key id are not encoded.
        if (this.flags != 0) {
            output.write(this.flags, 0);
        }
        if (this.signature != null) {
            output.write(this.signature, 1);
        }
        if (this.keyId != null) {
            output.write(this.keyId, 2);
        }
        if (this.version != 0) {
            output.write(this.version, 3);
        }
    }
}
