/*
 * Holds the issued id as one JCE string at tag 0. readFrom replaces registId with whatever
 * readString returns, and writeTo omits the tag when registId is null.
 */
package Protocol.MShark;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Answer to registration: the id the server issued for this device.
 */
public final class RegistResult extends JceStruct {
    public String registId = "";

    @Override
    public JceStruct newInit() {
        return new RegistResult();
    }

    @Override
    public void readFrom(JceInputStream input) {
        this.registId = input.readString(0, false);
    }

    @Override
    public void writeTo(JceOutputStream output) {
        if (this.registId != null) {
            output.write(this.registId, 0);
        }
    }
}
