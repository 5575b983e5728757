/*
 * Encodes the acknowledgement as a single JCE int at tag 0. writeTo writes hash every time, even
 * when it is 0, and readFrom keeps the current value if tag 0 is missing.
 */
package Protocol.MBase;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Reply 161 to an IP-list push, echoing its hash.
 */
public final class IpListAck extends JceStruct {
    public int hash = 0;

    @Override
    public JceStruct newInit() {
        return new IpListAck();
    }

    @Override
    public void readFrom(JceInputStream input) {
        this.hash = input.read(this.hash, 0, false);
    }

    @Override
    public void writeTo(JceOutputStream output) {
        output.write(this.hash, 0);
    }
}
