/*
 * Holds the acknowledgement as an int at tag 0 and a string at tag 1. hash is always written and
 * info only when it is non-null, so an ack whose info is null carries just the hash.
 */
package Protocol.MBase;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Reply 1101 to a SCSharkConf push, echoing its hash and info.
 */
public final class SharkConfAck extends JceStruct {
    public int hash = 0;
    public String info = "";

    @Override
    public JceStruct newInit() {
        return new SharkConfAck();
    }

    @Override
    public void readFrom(JceInputStream input) {
        this.hash = input.read(this.hash, 0, false);
        this.info = input.readString(1, false);
    }

    @Override
    public void writeTo(JceOutputStream output) {
        output.write(this.hash, 0);
        if (this.info != null) {
            output.write(this.info, 1);
        }
    }
}
