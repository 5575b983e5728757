package app.vip.pay;

import com.qq.taf.jce.JceStruct;

import g.k.b.a.c;
import g.k.b.a.d;

public final class PackStruct extends JceStruct {
    public String name = "";
    public PrivilegeRightInfo info = null;

    public PackStruct() {

    }

    /**
     * Tag 0 holds name and tag 1 holds info. These tags must match writeTo, or encoded data no
     * longer lines up.
     */
    @Override
    public void readFrom(c _is) {
        name = _is.l(0, true);
        info = (PrivilegeRightInfo) _is.f(defaultInfo, 1, true);
    }

    @Override
    public void writeTo(d _os) {
        _os.j(name, 0);
        _os.h(info, 1);
    }

    /**
     * Handed to the reader when decoding info. One instance is shared by every readFrom call.
     */
    public static PrivilegeRightInfo defaultInfo = new PrivilegeRightInfo();

    public PackStruct(String name, PrivilegeRightInfo info) {
        this.name = name;
        this.info = info;
    }
}
