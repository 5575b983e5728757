/*
 * JCE request carrying a required PrivilegeRightInfo session at tag 0, an optional name at tag 1
 * and an optional mode at tag 2. writeTo always writes session and mode but skips a null name.
 */
package app.vip.pay;

import com.qq.taf.jce.JceStruct;

public final class WelfareSessionRequest extends JceStruct {
    /**
     * Prototype passed to the JCE reader to decode the session at tag 0.
     */
    public static PrivilegeRightInfo DEFAULT_SESSION = new PrivilegeRightInfo();
    public PrivilegeRightInfo session;
    public String name;
    public int mode;

    public WelfareSessionRequest() {
        this.session = null;
        // name defaults to "", so it is written unless set to null.
        this.name = "";
        mode = 0;
    }

    public WelfareSessionRequest(PrivilegeRightInfo session, String name, int mode) {
        this.session = session;
        this.name = name;
        this.mode = mode;
    }

    @Override
    public void readFrom(com.qq.taf.jce.JceInputStream jceInputStream) {
        session = (PrivilegeRightInfo) jceInputStream.read(DEFAULT_SESSION, 0, true);
        name = jceInputStream.readString(1, false);
        // mode keeps its current value when tag 2 is absent.
        mode = jceInputStream.read(mode, 2, false);
    }

    @Override
    public void writeTo(com.qq.taf.jce.JceOutputStream jceOutputStream) {
        jceOutputStream.write(session, 0);
        if (name != null) {
            jceOutputStream.write(name, 1);
        }
        jceOutputStream.write(mode, 2);
    }
}
