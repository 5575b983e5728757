/*
 * A JCE struct pairing a name string at tag 0 with a nested PrivilegeRightInfo at tag 1; writeTo
 * and readFrom use the same tags, and reading treats both tags as required.
 */
package app.vip.pay;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class PackStruct extends JceStruct {
    public String name = "";
    public PrivilegeRightInfo info = null;

    public PackStruct() {

    }

    @Override
    public void readFrom(JceInputStream _is) {
        name = _is.readString(0, true);
        // The shared static defaultInfo is passed as the prototype the stream uses to decode the
        // nested struct, and the result is cast back to PrivilegeRightInfo.
        info = (PrivilegeRightInfo) _is.read(defaultInfo, 1, true);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(name, 0);
        _os.write(info, 1);
    }

    public static PrivilegeRightInfo defaultInfo = new PrivilegeRightInfo();

    public PackStruct(String name, PrivilegeRightInfo info) {
        this.name = name;
        this.info = info;
    }
}
