/*
 * Wraps a CSRegist at tag 0 with three strings at tags 1 to 3. readFrom decodes the nested profile
 * using the static cache_regist as the template for the struct type, then reads the strings.
 * writeTo leaves out each member that is null, so a request with regist unset carries only the ids
 * and extra.
 */
package Protocol.MShark;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import Protocol.MShark.CSRegist;

/**
 * Registration request (cmd 2): the device profile with the ids known so far.
 */
public final class RegistRequest extends JceStruct {
    public CSRegist regist = null;
    public String deviceId = "";
    public String localId = "";
    public String extra = "";
    /**
     * This is the shared template for reading tag 0; it is a separate object from the request's
     * own regist.
     */
    public static CSRegist cache_regist = new CSRegist();

    @Override
    public JceStruct newInit() {
        return new RegistRequest();
    }

    @Override
    public void readFrom(JceInputStream input) {
        this.regist = (CSRegist) input.read(cache_regist, 0, false);
        this.deviceId = input.readString(1, false);
        this.localId = input.readString(2, false);
        this.extra = input.readString(3, false);
    }

    @Override
    public void writeTo(JceOutputStream output) {
        if (this.regist != null) {
            output.write(this.regist, 0);
        }
        if (this.deviceId != null) {
            output.write(this.deviceId, 1);
        }
        if (this.localId != null) {
            output.write(this.localId, 2);
        }
        if (this.extra != null) {
            output.write(this.extra, 3);
        }
    }
}
