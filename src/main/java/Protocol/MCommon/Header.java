package Protocol.MCommon;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Common header of a packet batch; it carries no fields the client reads or writes.
 */
public final class Header extends JceStruct {

    @Override
    public JceStruct newInit() {
        return new Header();
    }

    @Override
    public void readFrom(JceInputStream input) {
    }

    @Override
    public void writeTo(JceOutputStream output) {
    }
}
