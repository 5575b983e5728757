/*
 * JCE request pairing a required PrivilegeRightInfo session at tag 0 with an optional count at tag
 * 1; writeTo writes both unconditionally.
 */
package app.vip.pay;

import com.qq.taf.jce.JceStruct;

public final class WelfareSessionCountRequest extends JceStruct {
    /**
     * Prototype passed to the JCE reader for the struct at tag 0.
     */
    public static PrivilegeRightInfo DEFAULT_SESSION = new PrivilegeRightInfo();
    public PrivilegeRightInfo session;
    public int count;

    public WelfareSessionCountRequest() {
        this.session = null;
        count = 0;
    }

    public WelfareSessionCountRequest(PrivilegeRightInfo session, int count) {
        this.session = session;
        this.count = count;
    }

    @Override
    public void readFrom(com.qq.taf.jce.JceInputStream jceInputStream) {
        // The true flag marks tag 0 as required, unlike count at tag 1.
        session = (PrivilegeRightInfo) jceInputStream.read(DEFAULT_SESSION, 0, true);
        count = jceInputStream.read(count, 1, false);
    }

    @Override
    public void writeTo(com.qq.taf.jce.JceOutputStream jceOutputStream) {
        jceOutputStream.write(session, 0);
        jceOutputStream.write(count, 1);
    }
}
